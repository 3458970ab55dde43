package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.android.billingclient.api.PremiumPurchaseTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolor.ixdato.chat.model.ChatChannel;
import com.pelrolor.ixdato.chat.model.ChatMessage;
import com.pelrolor.ixdato.chat.model.ChatProfUser;
import com.pelrolor.ixdato.chat.model.ChatUser;
import com.pelrolor.ixdato.core.fcm.IxdatoFcmListenerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.home2.HomeTabController;
import ixdato.server.ServerState;
import ixdato.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubscriptionJobsTest.PlayServicesOnDevice.class)
public class ChatPushJobsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /**
     * J29: a premium user with a channel opens the app: the unread alert opens the chat tab, which shows the channel's
     * messages in order, a new message of the nutritionist when it arrives, and sends the user's own.
     */
    @Test
    @Config(qualifiers = "h800dp") // room for both messages and, just after midnight, the date row between them
    public void chatWithTheNutritionist() throws Exception {
        String email = "chat" + System.nanoTime() + "@example.com";
        int id = account(email, "pw-chat1", true);
        // The backend's side: the user's chat account and channel, with a message each way.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, md5("pw-chat1"));
        FirebaseAuth.getInstance().signOut();
        DocumentReference channel = FirebaseFirestore.getInstance().collection("channels").document(id + "_production");
        channel.set(channel(id));
        message(channel, "m1", 900001, "Hello Ana, how was your week?", 3);
        message(channel, "m2", id, "Quite good, thanks", 2);
        try {
            // Home signs in to the chat and hears of the unread message; the alert opens as Home is built with it (on
            // this launch when Home reloads, else on the next).
            Activity alert = AppDriver.start();
            assertTrue(AppDriver.waitFor(() -> FirebaseAuth.getInstance().getCurrentUser() != null, 10000));
            if (!(alert instanceof ChatUnreadNotificationActivity)) {
                alert = AppDriver.start();
            }
            assertEquals(ChatUnreadNotificationActivity.class, alert.getClass());
            alert.findViewById(R.id.button_ok).performClick();
            assertTrue(alert.isFinishing());
            Activity home = HomeTabController.instance.homeActivity;
            assertEquals(3, HomeTabController.instance.pager.getCurrentItem());
            // Both messages laid out before their positions are compared.
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home)
                    .containsAll(List.of("Hello Ana, how was your week?", "Quite good, thanks")), 10000));
            assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
            // Oldest above, newest at the bottom.
            assertTrue(top(home, "Hello Ana, how was your week?") < top(home, "Quite good, thanks"));

            message(channel, "m3", 900001, "Remember to drink water", 0);
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Remember to drink water"), 10000));
            EditText input = home.findViewById(R.id.messageInput);
            input.setText("  ");
            home.findViewById(R.id.messageSendButton).performClick();
            AppDriver.settle(300);
            assertEquals(3, channel.collection("messages").get().getResult().size());
            input.setText("I will");
            home.findViewById(R.id.messageSendButton).performClick();
            assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("I will"), 10000));
            // Written to the channel as the user's message, and the channel counts as read.
            List<ChatMessage> stored = channel.collection("messages").orderBy("timestamp").get().getResult()
                    .toObjects(ChatMessage.class);
            ChatMessage sent = stored.get(stored.size() - 1);
            assertEquals("I will", sent.body);
            assertEquals(Integer.valueOf(id), sent.senderId);
            assertEquals(Integer.valueOf(0), channel.get().getResult().toObject(ChatChannel.class).unreadMessagesCount
                    .get(String.valueOf(id)));
        } finally {
            FirebaseAuth.getInstance().signOut();
            AppDriver.settle(200);
        }
    }

    /** J29: without premium the chat tab says that the chat comes with a plan, and its button opens the plans. */
    @Test
    public void chatTabWithoutPremiumOffersThePlans() {
        account("chatfree" + System.nanoTime() + "@example.com", "pw-free1");
        Activity home = AppDriver.start();
        HomeTabController.instance.pager.setCurrentItem(3);
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(home).contains("The chat with your nutritionist comes with a premium plan."));
        home.findViewById(R.id.messages_no_premium_see_plans).performClick();
        Activity plans = AppDriver.follow(home, 3000);
        assertEquals(FragmentContainerActivity.class, plans.getClass());
        assertEquals("PlansFragment", plans.getIntent().getStringExtra("fragment"));
    }

    /**
     * J30: a push about the meals, with the user on another tab, shows a notification; tapping it opens Home on its
     * first tab.
     */
    @Test
    public void pushOpensTheRightScreen() {
        int id = account("push" + System.nanoTime() + "@example.com", "pw-push1");
        Activity home = AppDriver.start();
        HomeTabController.instance.pager.setCurrentItem(4);
        deliver(push(id).putExtra("type", "notification").putExtra("subtype", "meals").putExtra("silent", "false")
                .putExtra("title", "Lunch time").putExtra("subtitle", "Your lunch is ready"));
        Notification notification = notification();
        assertEquals("Lunch time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your lunch is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        send(notification);
        Activity opened = AppDriver.follow(home, 3000);
        assertEquals(com.pelrolor.ixdato.home.HomeActivity.class, opened.getClass());
        assertEquals(0, HomeTabController.instance.pager.getCurrentItem());
    }

    /**
     * J30: a chat message arriving while the app is in the background is shown by the messaging library; its
     * notification opens the app on the chat list.
     */
    @Test
    public void chatPushInTheBackgroundOpensTheChatList() {
        int id = account("chatpush" + System.nanoTime() + "@example.com", "pw-push2");
        Activity home = AppDriver.start();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(home.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        deliver(push(id).putExtra("type", "new_message").putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Laura")
                .putExtra("gcm.n.body", "Your new menu is ready"));
        send(notification());
        Activity opened = AppDriver.follow(home, 3000);
        assertEquals(com.pelrolor.ixdato.home.HomeActivity.class, opened.getClass());
        assertEquals(3, HomeTabController.instance.pager.getCurrentItem());
    }

    /**
     * J30: the pushes the service drops: one for another user than the logged-in one, a silent one, one without a
     * text, one of an unknown type.
     */
    @Test
    public void pushesForAnotherUserOrWithoutATextShowNothing() {
        int id = account("drop" + System.nanoTime() + "@example.com", "pw-push3");
        AppDriver.start();
        deliver(push(id + 1000).putExtra("type", "notification").putExtra("subtype", "meals").putExtra("silent", "false")
                .putExtra("title", "Lunch time").putExtra("subtitle", "Your lunch is ready"));
        deliver(push(id).putExtra("type", "notification").putExtra("subtype", "meals").putExtra("silent", "true")
                .putExtra("title", "Lunch time").putExtra("subtitle", "Your lunch is ready"));
        deliver(push(id).putExtra("type", "notification").putExtra("subtype", "meals").putExtra("silent", "false")
                .putExtra("title", "Lunch time"));
        deliver(push(id).putExtra("type", "survey").putExtra("silent", "false").putExtra("title", "Lunch time")
                .putExtra("subtitle", "Your lunch is ready"));
        AppDriver.settle(500);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * J30: a new push token that comes while logged out is kept and registered by Home after the log-in; one that
     * comes while logged in is registered at once.
     */
    @Test
    public void newPushTokensAreRegistered() {
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-before-login"));
        int id = account("token" + System.nanoTime() + "@example.com", "pw-token1");
        AppDriver.start();
        Store store = AppDriver.server().store();
        assertTrue(AppDriver.waitFor(() -> ServerState.pushTokens(store, id).contains("token-before-login"), 10000));
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-logged-in"));
        assertTrue(AppDriver.waitFor(() -> ServerState.pushTokens(store, id).contains("token-logged-in"), 10000));
    }

    /**
     * J30 rate-app flow: in the second week of a free plan Home asks for a rating; two stars lead to the comment
     * screen, whose send item posts v2/rate; the dialog then thanks the user.
     */
    @Test
    public void rateTheAppWithAComment() {
        int id = account("rate" + System.nanoTime() + "@example.com", "pw-rate1");
        ServerState.startedWeek(AppDriver.server().store(), id, 2, 0);
        Activity rate = AppDriver.start();
        assertEquals(RateAppNotificationActivity.class, rate.getClass());
        assertFalse(rate.findViewById(R.id.buttonRate).isEnabled());
        rate.findViewById(R.id.notification_rate_star_2).performClick();
        assertTrue(rate.findViewById(R.id.buttonRate).isEnabled());
        rate.findViewById(R.id.buttonRate).performClick();
        Intent request = shadowOf(rate).peekNextStartedActivityForResult().intent;
        Activity comment = AppDriver.follow(rate, 3000);
        assertEquals(RateAppMessageActivity.class, comment.getClass());
        ((EditText) comment.findViewById(R.id.commentField)).setText("More fish recipes, please");
        assertTrue(shadowOf(comment).clickMenuItem(R.id.action_send));
        assertTrue(AppDriver.waitFor(comment::isFinishing, 10000));
        Map<String, Object> rating = lastRating(id);
        assertEquals(2, rating.get("rating"));
        assertEquals("More fish recipes, please", rating.get("comment"));
        shadowOf(rate).receiveResult(request, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        assertEquals(rate.getString(R.string.thank_you), ((TextView) rate.findViewById(R.id.rate_app_title)).getText().toString());
        rate.findViewById(R.id.buttonRate).performClick();
        assertTrue(rate.isFinishing());
    }

    /** J30 rate-app flow: five stars open the store listing and send the rating alone; Later sends nothing. */
    @Test
    public void rateTheAppWithFiveStarsOrLater() {
        int id = account("rate5" + System.nanoTime() + "@example.com", "pw-rate2");
        ServerState.startedWeek(AppDriver.server().store(), id, 2, 0);
        Activity rate = AppDriver.start();
        rate.findViewById(R.id.buttonMore).performClick();
        assertTrue(rate.isFinishing());
        assertNull(lastRating(id));

        rate = AppDriver.launch(RateAppNotificationActivity.class, new Intent()).get();
        rate.findViewById(R.id.notification_rate_star_5).performClick();
        rate.findViewById(R.id.buttonRate).performClick();
        assertEquals("market://details?id=" + rate.getPackageName(),
                shadowOf(rate).getNextStartedActivity().getData().toString());
        assertTrue(AppDriver.waitFor(() -> lastRating(id) != null, 10000));
        assertEquals(5, lastRating(id).get("rating"));
        assertNull(lastRating(id).get("comment"));
    }

    /**
     * J30 alert screens: a form the server gives priority 2 opens the form alert on Home; Later closes it, and the
     * next time OK opens the form.
     */
    @Test
    public void formAlertOpensTheForm() {
        String email = "form" + System.nanoTime() + "@example.com";
        int id = account(email, "pw-form1");
        Store store = AppDriver.server().store();
        JsonObject credentials = AppDriver.credentials(email, "pw-form1");
        // The first form was answered earlier; the second one has priority 2.
        store.answerForm(store.login(credentials), String.valueOf(id), "1", JsonParser.parseString(
                "{\"questions\": [{\"question_key\": \"goal\", \"answers\": [{\"answer_key\": \"goal_heart\"}]}]}")
                .getAsJsonObject());
        Activity alert = AppDriver.start();
        assertEquals(AlertFormsNotificationActivity.class, alert.getClass());
        alert.findViewById(R.id.button_later).performClick();
        assertTrue(alert.isFinishing());

        alert = AppDriver.start();
        assertEquals(AlertFormsNotificationActivity.class, alert.getClass());
        alert.findViewById(R.id.button_ok).performClick();
        Activity form = AppDriver.follow(alert, 3000);
        assertEquals(SimpleWebViewActivity.class, form.getClass());
        assertTrue(form.getIntent().getStringExtra("url").endsWith("/forms/2"));
    }

    /** J30 alert screens: when the week of the plan has ended, Home starts the next one and tells so. */
    @Test
    public void endedWeekStartsTheNextWithAnAlert() {
        String email = "week" + System.nanoTime() + "@example.com";
        int id = account(email, "pw-week1");
        Store store = AppDriver.server().store();
        ServerState.startedWeek(store, id, 1, 8);
        // Rated earlier, so that the second week asks for no rating.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("user_rated", true).commit();
        Activity first = AppDriver.start();
        // The alert follows Home once the diet day is in.
        AppDriver.waitFor(() -> first instanceof AutoStartedWeekNotificationActivity
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Activity alert = AppDriver.follow(first, 3000);
        assertEquals(AutoStartedWeekNotificationActivity.class, alert.getClass());
        assertTrue(AppDriver.texts(alert).contains("Week 2 of your plan has started."));
        Map<String, Object> today = store.dietDay(store.login(AppDriver.credentials(email, "pw-week1")), String.valueOf(id), null);
        assertEquals("in_progress", today.get("status"));
        assertEquals(2, today.get("week_number"));
        alert.findViewById(R.id.button_ok).performClick();
        assertTrue(alert.isFinishing());
    }

    private static int account(String email, String password) {
        return account(email, password, false);
    }

    /**
     * A user with a saved login and a complete profile with the data consent, as onboarding leaves it; premium
     * through a purchase in Google Play that the server has verified.
     */
    private static int account(String email, String password, boolean premium) {
        int id = AppDriver.savedLogin(email, password);
        JsonObject credentials = AppDriver.credentials(email, password);
        JsonObject profile = JsonParser.parseString("{\"is_email_consented\": \"1\", \"height\": \"168\", "
                + "\"weight\": \"70\", \"objective\": \"1\", \"dob\": \"1990-05-04\"}").getAsJsonObject();
        Store store = AppDriver.server().store();
        store.updateUser(store.login(credentials), String.valueOf(id), profile);
        if (premium) {
            PremiumPurchaseTest.buyPremium();
        }
        return id;
    }

    private static Map<String, Object> lastRating(int userId) {
        Map<String, Object> last = null;
        for (Map<String, Object> rating : ServerState.ratings(AppDriver.server().store())) {
            if (rating.get("user_id").equals(userId)) {
                last = rating;
            }
        }
        return last;
    }

    private static Intent push(int userId) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("user_id", String.valueOf(userId))
                .putExtra("google.message_id", "0:" + System.nanoTime());
    }

    /**
     * Hands a push to the app as Google Play services and the messaging library do: the library's broadcast processing
     * starts the app's messaging service with it, which Robolectric then runs.
     */
    private static void deliver(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        new FcmBroadcastProcessor(app).process(push.addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 10000));
        Robolectric.buildService(IxdatoFcmListenerService.class, started[0]).create().startCommand(0, 1);
    }

    /** The notification shown (waits for it). */
    private static Notification notification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(AppDriver.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** Taps the notification. */
    private static void send(Notification notification) {
        try {
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen position of the top of the visible text view showing the text. */
    private static int top(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int[] location = new int[2];
        found.get(0).getLocationOnScreen(location);
        return location[1];
    }

    private static ChatChannel channel(int userId) {
        ChatChannel channel = new ChatChannel();
        channel.user = new ChatUser();
        channel.user.userId = userId;
        channel.user.name = "Ana";
        channel.user.surname = "Ruiz";
        ChatProfUser nutritionist = new ChatProfUser();
        nutritionist.userId = 900001;
        nutritionist.name = "Laura";
        nutritionist.surname = "Diaz";
        nutritionist.type = "nutritionist";
        nutritionist.active = true;
        channel.professionals.add(nutritionist);
        channel.unreadMessagesCount.put(String.valueOf(userId), 1);
        return channel;
    }

    private static void message(DocumentReference channel, String id, int sender, String text, int minutesAgo) {
        ChatMessage message = new ChatMessage();
        message.id = id;
        message.senderId = sender;
        message.type = "text";
        message.body = text;
        message.timestamp = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        channel.collection("messages").document(id).set(message);
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
