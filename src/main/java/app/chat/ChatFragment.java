package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.chat.model.ChatChannel;
import com.pelrolor.ixdato.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.base.StackedFragment;
import app.base.UserSession;
import app.config.EnvironmentConfig;
import app.home2.HomeTabController;
import app.ixdato.ui.DispatchClickListener;
import app.messages.ChatMessagesAdapter;
import timber.log.Timber;

/**
 * The chat with the nutritionist, root of the chat tab (ChatMenuFragment). It shows the channel
 * that ChatManager follows in Firestore (channels/{userId}_{env}): the active professionals above
 * (ProfileListAdapter) and the messages below, newest at the bottom, with a box to write. The
 * channel, its messages and the login state come in through ChatObserver (kinds 0, 1 and 2) and
 * ChatRunnable. Users without the chat see why instead: without premium a button to the plans
 * (DispatchClickListener 14), with premium but no chat a notice.
 */
public class ChatFragment extends StackedFragment {
    /** True while the fragment is resumed. */
    public boolean active;
    public boolean loggedIn;
    /** The channel last received; null until the first one arrives after a (re)login. */
    public ChatChannel channel;
    /** The messages shown, in the order received; null until the first list arrives. */
    public ArrayList<ChatMessage> messages;
    public ChatMessagesAdapter messagesAdapter;
    /** Set when the view is made again, so the next channel rebuilds the professionals above. */
    public boolean reloadHeader;
    /** Set when the professionals above are out of date; ChatObserver clears it after the rebuild. */
    public boolean headerOutdated = true;

    public RecyclerView professionalsList;
    public RecyclerView messagesList;
    public View chatContent;
    public View loader;
    public View emptyView;
    public View noPremiumView;
    public View noChatView;
    public EditText messageInput;
    public View sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        this.chatContent = view.findViewById(R.id.single_chat_content);
        this.professionalsList = view.findViewById(R.id.chats_list);
        this.messagesList = view.findViewById(R.id.single_chat_messages);
        this.loader = view.findViewById(R.id.single_chat_loader);
        this.emptyView = view.findViewById(R.id.chats_list_empty_placeholder);
        this.noPremiumView = view.findViewById(R.id.messages_no_premium);
        this.noChatView = view.findViewById(R.id.messages_premium_no_chat);
        this.messageInput = view.findViewById(R.id.messageInput);
        this.sendButton = view.findViewById(R.id.messageSendButton);

        this.professionalsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Laid out from the bottom: the adapter keeps the newest message first.
        this.messagesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        if (this.messagesAdapter != null) {
            this.messagesList.setAdapter(this.messagesAdapter);
        }
        this.reloadHeader = true;
        this.sendButton.setOnClickListener(v -> sendMessage());
        view.findViewById(R.id.messages_no_premium_see_plans).setOnClickListener(new DispatchClickListener(this, 14));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatManager manager = ChatManager.instance;
        manager.channelLiveData.observe(getViewLifecycleOwner(), new ChatObserver(this, 0));
        manager.messagesLiveData.observe(getViewLifecycleOwner(), new ChatObserver(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.active = true;
        new ChatRunnable(this, 0).run();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.active = false;
    }

    /**
     * A logout forgets the channel and its messages, so that the next session starts afresh.
     */
    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (!loggedIn) {
            this.channel = null;
            this.messages = null;
            this.messagesAdapter = null;
            if (this.messagesList != null) {
                this.messagesList.setAdapter(null);
            }
            this.headerOutdated = true;
        }
        refreshViews();
    }

    /**
     * Shows what fits the user and the channel: the plans button without premium, the notice when
     * the plan has no chat, a loader until the channel arrives, then the conversation (with a
     * placeholder while it has no message).
     */
    public final void refreshViews() {
        if (!canApplyChanges() || this.chatContent == null) {
            return;
        }
        User user = UserSession.INSTANCE.user;
        boolean hasChat = user != null && Boolean.TRUE.equals(user.has_chat);
        boolean premium = UserSession.isPremium();
        this.noPremiumView.setVisibility(this.loggedIn && !premium && !hasChat ? View.VISIBLE : View.GONE);
        this.noChatView.setVisibility(this.loggedIn && premium && !hasChat ? View.VISIBLE : View.GONE);
        boolean showChat = this.loggedIn && hasChat;
        this.chatContent.setVisibility(showChat ? View.VISIBLE : View.GONE);
        this.loader.setVisibility(showChat && this.channel == null ? View.VISIBLE : View.GONE);
        boolean noMessages = this.messagesAdapter == null || this.messagesAdapter.getItemCount() == 0;
        this.emptyView.setVisibility(showChat && this.channel != null && noMessages ? View.VISIBLE : View.GONE);
        this.messageInput.setEnabled(this.channel != null);
        this.sendButton.setEnabled(this.channel != null);
        if (this.professionalsList.getAdapter() != null) {
            this.reloadHeader = false;
        }
    }

    /**
     * The chat tab is on screen: the channel's messages count as read, for the badge and for the
     * channel's unread count of this user.
     */
    public final void updateChannelViews() {
        ChatChannel channel = this.channel;
        if (channel == null) {
            return;
        }
        HomeTabController.instance.scheduleBadgeUpdate(0);
        String userKey = String.valueOf(UserSession.getUserId());
        Integer unread = channel.unreadMessagesCount.get(userKey);
        if (unread != null && unread > 0) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("unreadMessagesCount." + userKey, 0);
            channelDocument().update(fields);
        }
    }

    /**
     * Writes the text of the box as a new message of the channel's user; the time is set by the
     * server and the message comes back through the channel's listener.
     */
    public final void sendMessage() {
        String text = this.messageInput.getText().toString().trim();
        if (text.isEmpty() || this.channel == null || this.channel.user == null) {
            return;
        }
        DocumentReference document = channelDocument().collection("messages").document();
        ChatMessage message = new ChatMessage();
        message.id = document.getId();
        message.senderId = this.channel.user.userId;
        message.type = "text";
        message.body = text;
        document.set(message);
        this.messageInput.setText("");
        Timber.d("Chat message %s sent", message.id);
    }

    /** channels/{userId}_{env}, as ChatManager names it. */
    private DocumentReference channelDocument() {
        String channelId = UserSession.INSTANCE.user.user_id + "_" + EnvironmentConfig.getInstance().environmentName.toLowerCase();
        return FirebaseFirestore.getInstance().collection("channels").document(channelId);
    }
}
