package app.messages;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.lists.ViewTypeConfig;
import models.ChatParticipant;

/**
 * Stands in for ChatKit's MessageHolders (the app names it app.messages.HolderTypes): which view
 * holder and layout show the text messages of the other participants (incomingType) and of the
 * list's owner (outgoingType), and the holders themselves. Day headers use a plain centred text.
 * A message row's layout may hold views named messageText, messageTime and messageUserAvatar,
 * which the base holders fill with the text, the time and the author's picture.
 */
public final class HolderTypes {
    public final ViewTypeConfig incomingType = new ViewTypeConfig(IncomingTextMessageViewHolder.class, 0);
    public final ViewTypeConfig outgoingType = new ViewTypeConfig(OutcomingTextMessageViewHolder.class, 0);

    /** A row of the chat list; onBind gets the row's content (a message, or a Date for a header). */
    public abstract static class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        public ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(Object item);

        protected final View find(String name) {
            int id = itemView.getResources().getIdentifier(name, "id", itemView.getContext().getPackageName());
            return id != 0 ? itemView.findViewById(id) : null;
        }

        /** Text, time (hours and minutes) and author picture of a message. */
        protected final void bindText(ChatMessage message) {
            View text = find("messageText");
            if (text == null && itemView instanceof TextView) {
                text = itemView;
            }
            if (text instanceof TextView) {
                ((TextView) text).setText(message.getText());
            }
            View time = find("messageTime");
            if (time instanceof TextView && message.getCreatedAt() != null) {
                ((TextView) time).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
            }
            View avatar = find("messageUserAvatar");
            ChatParticipant user = message.getUser();
            if (avatar instanceof ImageView && imageLoader != null && user != null) {
                imageLoader.loadImage((ImageView) avatar, user.getAvatar(), null);
            }
        }
    }

    /** A text message of another participant. */
    public static class IncomingTextMessageViewHolder extends BaseMessageViewHolder {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Object item) {
            onBind((ChatMessage) item);
        }

        public void onBind(ChatMessage message) {
            bindText(message);
        }
    }

    /** A text message of the list's owner. */
    public static class OutcomingTextMessageViewHolder extends BaseMessageViewHolder {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Object item) {
            onBind((ChatMessage) item);
        }

        public void onBind(ChatMessage message) {
            bindText(message);
        }
    }

    /** The header of a day: its date, e.g. "12 March 2024". */
    public static final class DateHeaderViewHolder extends BaseMessageViewHolder {
        public DateHeaderViewHolder(TextView itemView) {
            super(itemView);
            itemView.setGravity(Gravity.CENTER);
            int padding = Math.round(8 * itemView.getResources().getDisplayMetrics().density);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onBind(Object item) {
            DateFormat format = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
            ((TextView) itemView).setText(format.format((Date) item));
        }
    }
}
