/*
 * Firestore-mapped chat message whose user, prof and derived getters are excluded from mapping;
 * timestamp is left for the server to fill when it is written as null.
 */
package com.pelrolor.ixdato.chat.model;

import models.ChatParticipant;

import androidx.annotation.Keep;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

@Keep
@IgnoreExtraProperties
public class ChatMessage {

    public String id;
    public Integer senderId;
    public String type;
    public String body;
    @Exclude
    public ChatUser user;
    @Exclude
    public ChatProfUser prof;
    @ServerTimestamp
    public Date timestamp;

    @Exclude
    public Date getCreatedAt() { return timestamp; }

    public String getId() { return id; }

    @Exclude
    public String getText() { return body; }

    /**
     * Prefers the professional when both are set, while getUserName prefers the user.
     */
    @Exclude
    public ChatParticipant getUser() {
        if(prof != null) return prof;
        return user;
    }

    @Exclude
    public String getUserName() {
        if(user != null) return user.name + " " + user.surname;
        if(prof != null) return prof.name + " " + prof.surname;
        // Empty string when neither sender is attached.
        return "";
    }

}
