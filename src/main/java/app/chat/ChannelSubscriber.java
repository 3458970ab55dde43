/*
 * Listens to the user's chat channel document in Firestore and publishes it through the manager's
 * channel LiveData. An error, a missing document, or a failed parse each posts null and resets the
 * home badge to 0. A parsed channel is posted, and its unread count for the current user drives
 * the badge. On the manager's first load, the listener also subscribes to a messaging topic named
 * after the channel. It then attaches a MessagesListener to the channel's messages ordered by
 * timestamp and stores that registration so removeListeners can detach it.
 */
package app.chat;

import androidx.lifecycle.MutableLiveData;

import app.analytics.Analytics;
import app.base.UserSession;
import app.common.MultiCallback;
import app.home2.HomeTabController;

import com.pelrolor.ixdato.chat.model.ChatChannel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import timber.log.Timber;

public final class ChannelSubscriber implements EventListener {
    /**
     * This is the channel document id, which also serves as the messaging topic name and appears
     * in the log text.
     */
    public final String uid;
    public final ChatManager manager;

    public ChannelSubscriber(ChatManager manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException exception) {
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        ChatManager manager = this.manager;
        MutableLiveData channelData = manager.channelLiveData;
        Timber.e(exception, "Error on subscribe to channel");
        String channelId = this.uid;
        if (exception != null) {
            String details = "Exception subscribeToChannel Error: {code: " + exception.getCode() + ", message:" + exception.getMessage() + "}, Uid:" + channelId;
            Timber.e(exception, details);
            Analytics.trackError("Chat channel subscription error", details);

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            Timber.e("Exception subscribeToChannel - user Auth session: %s", currentUser != null ? currentUser.getUid() : null);
            // Posting null tells observers there is no channel to show.
            channelData.postValue(null);
            HomeTabController.instance.scheduleBadgeUpdate(0);
            return;
        }
        if (documentSnapshot == null || !documentSnapshot.exists()) {
            Timber.e("Channel value null or empty");

            channelData.postValue(null);
            HomeTabController.instance.scheduleBadgeUpdate(0);
            return;
        }
        ChatChannel chatChannel;
        try {
            chatChannel = documentSnapshot.toObject(ChatChannel.class);
        } catch (Exception e) {
            Timber.e(e, "Exception subscribeToChannel parsing for uid: %s", channelId);
            chatChannel = null;
        }
        UserSession.INSTANCE.getClass();
        if (chatChannel != null) {
            channelData.postValue(chatChannel);
            Timber.d("Connected correctly to user " + channelId + " channel");
            Map<String, Integer> unreadMessagesCount = chatChannel.unreadMessagesCount;
            // Unread counts are keyed by the user id as text, so user 42 looks up "42"; a missing
            // key sends 0 to the badge.
            if (unreadMessagesCount.get("" + UserSession.getUserId()) != null) {
                HomeTabController.instance.scheduleBadgeUpdate((Integer) unreadMessagesCount.get("" + UserSession.getUserId()));
            } else {
                HomeTabController.instance.scheduleBadgeUpdate(0);
            }
            // firstLoad makes later snapshots of the channel refresh only the channel and the
            // badge, without adding more message listeners; ChatManager.start sets it back to
            // true.
            if (manager.firstLoad) {
                manager.firstLoad = false;
                FirebaseMessaging.getInstance().subscribeToTopic(channelId).addOnCompleteListener(new MultiCallback(15));
                // The listener keeps the channel as parsed at this moment, so sender matching uses
                // this version's user and professionals.
                manager.messageListeners.add(FirebaseFirestore.getInstance().collection("channels").document(channelId).collection("messages").orderBy("timestamp", Query.Direction.ASCENDING).addSnapshotListener(new MessagesListener(manager, channelId, chatChannel)));
                return;
            }
            return;
        }
        // Reached only when toObject threw or returned null.
        channelData.postValue(null);
        HomeTabController.instance.scheduleBadgeUpdate(0);
    }
}
