package models;

/**
 * A participant of the chat (the user or a professional), as a message's author: an id, a
 * display name and an avatar picture URL.
 */
public interface ChatParticipant {
    String getId();

    String getName();

    String getAvatar();
}
