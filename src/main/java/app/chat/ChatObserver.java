/*
 * Routes LiveData updates into a ChatFragment according to kind: channel updates (0), message
 * lists (1), and login booleans (any other value). Both chat kinds do nothing unless saved
 * credentials exist. The channel path stores the channel, builds the message adapter once,
 * rebuilds the professionals header when flagged, and refreshes views. The message path mirrors
 * the incoming list into fragment.messages and the adapter. Comparing the new size with the held
 * size, it chooses between a full load, appending, updating in place, or removal followed by an
 * overlay.
 */
package app.chat;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.base.UserSession;
import app.common.MultiCallback;
import app.home2.HomeTabController;
import app.lists.ModeComparator;
import app.lists.ViewTypeConfig;
import app.messages.ChatListItem;
import app.messages.ChatMessagesAdapter;
import app.messages.HolderTypes;
import app.ixdato.ui.ActionCallback;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.chat.model.ChatChannel;
import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.pelrolor.ixdato.chat.model.ChatProfUser;
import com.pelrolor.ixdato.chat.model.ChatUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Observa o canal de chat (kind 0), a lista de mensagens (kind 1)
 * ou o estado de login (demais valores) e atualiza o {@link ChatFragment}.
 */
public final class ChatObserver implements Observer {
    /**
     * Fixed at construction, so one instance serves a single LiveData source.
     */
    public final int kind;

    public final ChatFragment fragment;

    public ChatObserver(ChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                ChatChannel liveChatChannel = (ChatChannel) obj;
                UserSession.INSTANCE.getClass();
                if (UserSession.hasSavedCredentials()) {
                    ChatFragment fragment = this.fragment;
                    // A null channel is posted upstream for errors, a missing document or no
                    // credentials; here it only triggers a view refresh.
                    if (liveChatChannel == null) {
                        fragment.refreshViews();
                    } else {
                        int userId = UserSession.getUserId();
                        Integer unread = liveChatChannel.unreadMessagesCount.get(String.valueOf(userId));
                        // The badge is pushed only for a known user with at least one unread
                        // message; otherwise it is left as it is.
                        if (userId != 0 && unread != null && unread.intValue() > 0) {
                            HomeTabController.instance.scheduleBadgeUpdate(unread);
                        }
                        // The adapter is created only for the first non-null channel; later
                        // channels just replace the reference, so the adapter keeps the owner id
                        // it was built with.
                        if (fragment.channel == null) {
                            fragment.channel = liveChatChannel;
                            MultiCallback callback = new MultiCallback(14);
                            HolderTypes holderTypes = new HolderTypes();
                            ViewTypeConfig incomingType = holderTypes.incomingType;
                            incomingType.holderClass = ProfMessageViewHolder.class;
                            incomingType.layoutRes = R.layout.chat_item_prof_message;
                            ViewTypeConfig outgoingType = holderTypes.outgoingType;
                            outgoingType.holderClass = TextMessageViewHolder.class;
                            outgoingType.layoutRes = R.layout.chat_item_owner_message;
                            String ownerId = fragment.channel.user.userId.toString();
                            // The same adapter goes into the fragment field and the list view, so
                            // the message path can add to it directly.
                            ChatMessagesAdapter adapter = fragment.messagesAdapter = new ChatMessagesAdapter(ownerId, holderTypes, callback);
                            fragment.messagesList.setAdapter(adapter);
                            // Usado apenas pelo efeito do construtor.
                            new ActionCallback(fragment, 4);
                        } else {
                            fragment.channel = liveChatChannel;
                        }
                        // The header is rebuilt when either flag is set; afterwards only
                        // headerOutdated is cleared.
                        if (fragment.reloadHeader || fragment.headerOutdated) {
                            // The channel's own professionals list is sorted in place before
                            // filtering, so active professionals keep the sorted order in the
                            // header.
                            Collections.sort(liveChatChannel.professionals, new ModeComparator(2));
                            ArrayList activeProfessionals = new ArrayList();
                            for (int i = 0; i < liveChatChannel.professionals.size(); i++) {
                                if (liveChatChannel.professionals.get(i).active) {
                                    activeProfessionals.add((ChatProfUser) liveChatChannel.professionals.get(i));
                                }
                            }
                            ChatUser chatUser = liveChatChannel.user;
                            Context context = fragment.getContext();
                            ProfileListAdapter chatHeaderAdapter = new ProfileListAdapter();
                            chatHeaderAdapter.currentUser = chatUser;
                            chatHeaderAdapter.context = context;
                            chatHeaderAdapter.profiles = activeProfessionals;
                            fragment.professionalsList.setAdapter(chatHeaderAdapter);
                            fragment.headerOutdated = false;
                        }
                        fragment.refreshViews();
                    }
                    // Channel views are updated only while the current tab index is 3, and this
                    // check also runs when the channel is null.
                    if (HomeTabController.instance.getCurrentTab() == 3) {
                        fragment.updateChannelViews();
                    }
                }
                return;
            }
            case 1: {
                List<ChatMessage> messages = (List) obj;
                UserSession.INSTANCE.getClass();
                if (UserSession.hasSavedCredentials()) {
                    ChatFragment fragment = this.fragment;
                    // A null fragment.messages means a first load. A null incoming list leaves it
                    // null, so the next non-null list is also treated as a first load.
                    if (fragment.messages == null) {
                        if (messages != null) {
                            fragment.messages = new ArrayList<>();
                            int size = messages.size();
                            ChatMessagesAdapter adapter = fragment.messagesAdapter;
                            // An existing adapter is emptied so the full list can be added again
                            // without duplicates; otherwise one is built with the same holder
                            // setup as the channel path.
                            if (adapter != null) {
                                ArrayList items = adapter.items;
                                if (items != null) {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                MultiCallback callback = new MultiCallback(11);
                                HolderTypes holderTypes = new HolderTypes();
                                ViewTypeConfig incomingType = holderTypes.incomingType;
                                incomingType.holderClass = ProfMessageViewHolder.class;
                                incomingType.layoutRes = R.layout.chat_item_prof_message;
                                ViewTypeConfig outgoingType = holderTypes.outgoingType;
                                outgoingType.holderClass = TextMessageViewHolder.class;
                                outgoingType.layoutRes = R.layout.chat_item_owner_message;
                                // This requires fragment.channel to be already set by the channel
                                // path, because the owner id is read from it.
                                String ownerId = fragment.channel.user.userId.toString();
                                fragment.messagesAdapter = new ChatMessagesAdapter(ownerId, holderTypes, callback);
                            }
                            for (int i2 = 0; i2 < size; i2++) {
                                ChatMessage chatMessage = messages.get(i2);
                                fragment.messages.add(chatMessage);
                                // Only the last message gets true as the second argument; with
                                // three messages the flags are false, false, true.
                                fragment.messagesAdapter.addMessage(chatMessage, i2 == size - 1);
                            }
                        }
                        fragment.refreshViews();
                    } else if (messages != null) {
                        int size2 = messages.size();
                        // Growth case: messages not yet held are appended, and messages already
                        // held are replaced at the same index i3. This matches only when the new
                        // list keeps earlier messages at their old positions. contains relies on
                        // ChatMessage equality.
                        if (fragment.messages.size() < size2) {
                            for (int i3 = 0; i3 < size2; i3++) {
                                ChatMessage chatMessage2 = messages.get(i3);
                                if (!fragment.messages.contains(chatMessage2)) {
                                    fragment.messages.add(chatMessage2);
                                    fragment.messagesAdapter.addMessage(chatMessage2, i3 == size2 - 1);
                                } else {
                                    fragment.messages.set(i3, chatMessage2);
                                    fragment.messagesAdapter.updateMessage(chatMessage2);
                                }
                            }
                        } else if (fragment.messages.size() == size2) {
                            // Same size: every position is overwritten in order, and the adapter
                            // updates each message.
                            for (int i4 = 0; i4 < size2; i4++) {
                                ChatMessage chatMessage3 = messages.get(i4);
                                fragment.messages.set(i4, chatMessage3);
                                fragment.messagesAdapter.updateMessage(chatMessage3);
                            }
                        } else {
                            // Shrink case: the loop walks a copy of the old list, so removing from
                            // fragment.messages does not shift the loop's indexes.
                            ArrayList previousMessages = new ArrayList(fragment.messages);
                            for (int i5 = 0; i5 < previousMessages.size(); i5++) {
                                ChatMessage removedMessage = (ChatMessage) previousMessages.get(i5);
                                if (!messages.contains(removedMessage)) {
                                    fragment.messages.remove(removedMessage);
                                    ChatMessagesAdapter adapter = fragment.messagesAdapter;
                                    adapter.getClass();
                                    String id = removedMessage.getId();
                                    ArrayList items = adapter.items;
                                    // The adapter finds the entry by message id, not by its
                                    // position in fragment.messages; a negative index means the
                                    // adapter does not show it, and nothing is removed from the
                                    // view.
                                    int index = adapter.indexOfMessage(id);
                                    if (index >= 0) {
                                        items.remove(index);
                                        adapter.notifyItemRangeRemoved(index, 1);
                                        // Datas sem mensagens associadas tambem saem da lista.
                                        ArrayList newHeaderList = new ArrayList();
                                        // A date entry is marked when it sits at index 0 or
                                        // directly after another date entry.
                                        for (int i7 = 0; i7 < items.size(); i7++) {
                                            if (((ChatListItem) items.get(i7)).content instanceof Date) {
                                                if (i7 == 0) {
                                                    newHeaderList.add(Integer.valueOf(i7));
                                                } else if (((ChatListItem) items.get(i7 - 1)).content instanceof Date) {
                                                    newHeaderList.add(Integer.valueOf(i7));
                                                }
                                            }
                                        }
                                        // Indexes are removed from highest to lowest, so each
                                        // removal leaves the lower marked indexes pointing at the
                                        // same entries.
                                        Collections.reverse(newHeaderList);
                                        int headerCount = newHeaderList.size();
                                        int i8 = 0;
                                        while (i8 < headerCount) {
                                            Object header = newHeaderList.get(i8);
                                            i8++;
                                            int position = (Integer) header;
                                            items.remove(position);
                                            adapter.notifyItemRangeRemoved(position, 1);
                                        }
                                    }
                                }
                            }
                            // After removals, the new list is laid over the remaining entries by
                            // position, and any extra messages are appended with the last-message
                            // flag as in a first load.
                            for (int i9 = 0; i9 < size2; i9++) {
                                ChatMessage chatMessage4 = messages.get(i9);
                                if (i9 < fragment.messages.size()) {
                                    fragment.messages.set(i9, chatMessage4);
                                    fragment.messagesAdapter.updateMessage(chatMessage4);
                                } else {
                                    fragment.messages.add(chatMessage4);
                                    fragment.messagesAdapter.addMessage(chatMessage4, i9 == size2 - 1);
                                }
                                fragment.messagesAdapter.updateMessage(chatMessage4);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Any kind other than 0 or 1 expects a Boolean; a null value would throw when
                // unboxed.
                boolean loggedIn = (Boolean) obj;
                this.fragment.setLoggedIn(loggedIn);
                return;
            }
        }
    }
}
