package app.messages;

/**
 * Stands in for ChatKit's load-more listener of the message list (the app names it
 * app.messages.ChatAdapterListener). The app's listener (app.chat.ChatFragmentRef) reacts to
 * nothing: a channel's messages come in one snapshot, so there is never more to load.
 */
public interface ChatAdapterListener {
}
