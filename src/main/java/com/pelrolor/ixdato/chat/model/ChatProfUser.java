/*
 * Firestore-mapped chat professional that serves as a ChatParticipant; its derived getters and
 * toString are marked @Exclude so only the public fields travel to and from documents.
 */
package com.pelrolor.ixdato.chat.model;

import models.ChatParticipant;

import androidx.annotation.Keep;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

@Keep
@IgnoreExtraProperties
public class ChatProfUser implements ChatParticipant {

    public Integer userId;
    public String name;
    public String language;
    public String surname;
    public String email;
    public String picture;
    public String title;
    public String type;
    public Boolean active;

    @Exclude
    public String getName() {
        // Joins with one space and prints null for a missing part, so name X with no surname gives
        // X null.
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
        // Needs userId set; a null userId makes toString() throw NullPointerException.
        return userId.toString();
    }

    @Override
    @Exclude
    public String toString() {
        return "ChatProfUser{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", surname='" + surname + '\'' +
                ", email='" + email + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", active='" + active + '\'' +
                '}';
    }
}
