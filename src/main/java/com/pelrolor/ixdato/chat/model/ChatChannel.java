/*
 * Firestore-mapped chat channel: @Keep preserves its public fields for reflective mapping,
 * @IgnoreExtraProperties skips unknown document keys, and the list and map start empty rather than
 * null.
 */
package com.pelrolor.ixdato.chat.model;

import androidx.annotation.Keep;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
@IgnoreExtraProperties
public class ChatChannel {

    public String id;

    public String status;

    public String region;

    public ChatUser user;

    public List<ChatProfUser> professionals = new ArrayList<>();

    public Map<String, Integer> unreadMessagesCount = new HashMap<>();

    public ChatMessage lastMessage;

}
