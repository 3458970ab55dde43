package app.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.lists.ViewTypeConfig;
import models.ChatParticipant;

/**
 * Stands in for ChatKit's MessagesListAdapter (the app names it app.messages.ChatMessagesAdapter):
 * the rows of a chat, newest first (the list is laid out from the bottom), with a header row above
 * the first message of each day. Messages whose author has the id senderId are the owner's
 * (outgoing), all others incoming; holders shows them.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_DATE_HEADER = 130;
    private static final int VIEW_TYPE_TEXT_MESSAGE = 131;

    public final ArrayList<ChatListItem> items = new ArrayList<>();
    public final String senderId;
    public final HolderTypes holders;
    public final ImageLoader imageLoader;
    private RecyclerView.LayoutManager layoutManager;

    public ChatMessagesAdapter(String senderId, HolderTypes holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object content = items.get(position).content;
        if (content instanceof Date) {
            return VIEW_TYPE_DATE_HEADER;
        }
        ChatParticipant user = ((ChatMessage) content).getUser();
        boolean outgoing = user != null && senderId.equals(user.getId());
        return outgoing ? VIEW_TYPE_TEXT_MESSAGE : -VIEW_TYPE_TEXT_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            return new HolderTypes.DateHeaderViewHolder(new TextView(parent.getContext()));
        }
        ViewTypeConfig config = viewType > 0 ? holders.outgoingType : holders.incomingType;
        View view = config.layoutRes != 0
                ? LayoutInflater.from(parent.getContext()).inflate(config.layoutRes, parent, false)
                : new TextView(parent.getContext());
        HolderTypes.BaseMessageViewHolder holder;
        try {
            holder = config.holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the chat row holder " + config.holderClass, e);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderTypes.BaseMessageViewHolder) holder).onBind(items.get(position).content);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Puts the message at the newest end, after a header of its day when the newest row is of
     * another day, and scrolls to it when scroll is true.
     */
    public void addMessage(ChatMessage message, boolean scroll) {
        boolean newDay = !isSameDayAsNewest(message.getCreatedAt());
        if (newDay) {
            items.add(0, new ChatListItem(message.getCreatedAt()));
        }
        items.add(0, new ChatListItem(message));
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (layoutManager != null && scroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Replaces the row of the message with the same id; false when there is none.
     */
    public boolean updateMessage(ChatMessage message) {
        int position = indexOfMessage(message.getId());
        if (position < 0) {
            return false;
        }
        items.set(position, new ChatListItem(message));
        notifyItemChanged(position);
        return true;
    }

    /**
     * Position of the message with this id, or -1.
     */
    public int indexOfMessage(String id) {
        for (int i = 0; i < items.size(); i++) {
            Object content = items.get(i).content;
            if (content instanceof ChatMessage && id != null && id.equals(((ChatMessage) content).getId())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSameDayAsNewest(Date date) {
        if (items.isEmpty() || !(items.get(0).content instanceof ChatMessage)) {
            return false;
        }
        Date newest = ((ChatMessage) items.get(0).content).getCreatedAt();
        if (date == null || newest == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(date);
        Calendar second = Calendar.getInstance();
        second.setTime(newest);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
