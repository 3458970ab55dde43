/*
 * Firestore-mapped chat user that serves as a ChatParticipant, with the same name, picture and id
 * accessors as ChatProfUser plus location, program and group fields and a last-connection Date.
 * Derived getters and toString are marked @Exclude so they are not mapped as document properties.
 */
package com.pelrolor.ixdato.chat.model;

import models.ChatParticipant;

import androidx.annotation.Keep;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.Date;

@Keep
@IgnoreExtraProperties
public class ChatUser implements ChatParticipant {
    public Integer userId;
    public String name;
    public String surname;
    public String email;
    public String picture;
    public String country;
    public String timezone;
    public String language;
    public String programCode;
    public Integer groupId;
    @Exclude
    public boolean isPersonalized;
    public Date lastConnectionTimestamp;

    @Exclude
    public String getName() {
        return name + " " + surname;
    }

    @Override
    @Exclude
    public String getAvatar() {
        return picture;
    }

    @Override
    @Exclude
    public String getId() {
        // Needs userId set, since a null userId throws NullPointerException here.
        return userId.toString();
    }

    @Override
    @Exclude
    public String toString() {
        return "ChatUser{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", groupId=" + groupId + '\'' +
                ", surname='" + surname + '\'' +
                ", email='" + email + '\'' +
                ", picture='" + picture + '\'' +
                ", country='" + country + '\'' +
                ", timezone='" + timezone + '\'' +
                ", language='" + language + '\'' +
                ", programCode='" + programCode + '\'' +
                ", isPersonalized=" + isPersonalized + '\'' +
                ", lastConnectionTimestamp=" + lastConnectionTimestamp +
                '}';
    }
}
