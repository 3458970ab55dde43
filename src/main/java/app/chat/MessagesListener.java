/*
 * Turns each snapshot of a channel's message query into edits on the session's shared message
 * list, then posts that list through the manager's messages LiveData. For each document change it
 * parses the message, fills a missing timestamp with the current time, and keeps the message only
 * if it has a non-empty id. Its sender must also be the channel user or one of the channel's
 * professionals, whose object it attaches to the message. An added message is appended unless its
 * id is already present, a modified one replaces the entry with its id, and a removed one is
 * deleted. On an error it logs and posts nothing.
 */
package app.chat;

import app.base.UserSession;

import com.pelrolor.ixdato.chat.model.ChatChannel;
import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.pelrolor.ixdato.chat.model.ChatProfUser;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

import timber.log.Timber;

public final class MessagesListener implements EventListener {
    public final String uid;
    public final ChatManager manager;
    /**
     * This is the channel as it stood when the listener was attached; sender checks use only its
     * user and professionals.
     */
    public final ChatChannel channel;

    public MessagesListener(ChatManager manager, String uid, ChatChannel channel) {
        this.manager = manager;
        this.uid = uid;
        this.channel = channel;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException exception) {
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        if (exception != null) {
            Timber.e(exception, "Exception getMessagesFromFirebase for uid: %s", this.uid);
            return;
        }
        ChatManager manager = this.manager;
        if (querySnapshot != null) {
            // messageCount is the full query size, not the number of changes, and it bounds the
            // searches for modified and removed entries below.
            manager.messageCount = querySnapshot.size();
            // Firestore reports every document of the first snapshot as ADDED, so the initial load
            // fills the shared list through the ADDED branch.
            for (DocumentChange documentChange : querySnapshot.getDocumentChanges()) {
                ChatMessage message = documentChange.getDocument().toObject(ChatMessage.class);
                if (message.timestamp == null) {
                    message.timestamp = Timestamp.now().toDate();
                }
                ChatChannel channel = this.channel;
                Iterator<ChatProfUser> it = channel.professionals.iterator();
                boolean knownSender = false;
                while (true) {
                    if (it.hasNext()) {
                        // senderId is compared with equals against each professional's userId,
                        // then against the channel user below; a match on either marks the sender
                        // as known.
                        if (message.senderId.equals(it.next().userId)) {
                            knownSender = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (message.senderId.equals(channel.user.userId)) {
                    knownSender = true;
                }
                if (message.getId() != null && !message.getId().isEmpty() && knownSender) {
                    // This comparison uses the ids' text, whereas the known-sender check above
                    // used equals on the id objects themselves.
                    if (message.senderId.toString().equals(channel.user.userId.toString())) {
                        message.user = channel.user;
                    } else {
                        ChatProfUser prof;
                        Iterator<ChatProfUser> it2 = channel.professionals.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                prof = it2.next();
                                if (prof.userId.toString().equals(message.senderId.toString())) {
                                    break;
                                }
                            } else {
                                prof = null;
                                break;
                            }
                        }
                        // prof is null only when no professional's id text matches, and then
                        // message.prof stays unset.
                        if (prof != null) {
                            message.prof = prof;
                        }
                    }
                    switch (documentChange.getType()) {
                        case ADDED:
                            String id = message.getId();
                            int i = 0;
                            while (true) {
                                // A linear search by id keeps ADDED from creating duplicates; a
                                // repeated add of id x finds the existing entry and stops.
                                if (i >= UserSession.INSTANCE.getChatChannels().size()) {
                                    UserSession.INSTANCE.getChatChannels().add(message);
                                    break;
                                } else if (((ChatMessage) UserSession.INSTANCE.getChatChannels().get(i)).getId().equals(id)) {
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            break;
                        case MODIFIED:
                            int i2 = 0;
                            while (true) {
                                // The search for the matching id covers indexes below
                                // messageCount.
                                if (i2 >= manager.messageCount) {
                                    break;
                                } else if (((ChatMessage) UserSession.INSTANCE.getChatChannels().get(i2)).getId().equals(message.getId())) {
                                    UserSession.INSTANCE.getChatChannels().set(i2, message);
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                            break;
                        case REMOVED:
                            int i3 = 0;
                            while (true) {
                                // The bound is one above messageCount, because the snapshot size
                                // does not count documents reported as removed.
                                if (i3 >= manager.messageCount + 1) {
                                    break;
                                } else if (((ChatMessage) UserSession.INSTANCE.getChatChannels().get(i3)).getId().equals(message.getId())) {
                                    UserSession.INSTANCE.getChatChannels().remove(i3);
                                    break;
                                } else {
                                    i3++;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Every event without an exception posts the shared list, even when the snapshot was null.
        manager.messagesLiveData.postValue(UserSession.INSTANCE.getChatChannels());
    }
}
