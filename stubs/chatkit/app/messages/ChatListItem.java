package app.messages;

/**
 * Stands in for ChatKit's MessagesListAdapter.Wrapper (the app names it app.messages.ChatListItem):
 * one row of the chat list, a message or the Date of a day header.
 */
public final class ChatListItem {
    public Object content;

    public ChatListItem(Object content) {
        this.content = content;
    }
}
