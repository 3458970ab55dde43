package com.pelrolor.ixdato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.login.LoginActivity;
import com.pelrolor.ixdato.userdb.UserDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.base.UserSession;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIHelper;
import com.pelrolor.ixdato.api.model.User;
import app.config.EnvironmentConfig;
import app.prefs.AppPreferences;
import ixdato.server.ServerState;
import ixdato.server.Store;

import java.lang.reflect.Field;
import java.util.Set;

/** Launch, log in, log out, reset password, country, delete account (J1, J4, J6-J10). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** J1: saved credentials log in again and Home shows the user's data; none open the entry screen. */
    @Test
    public void launchLogsInWithSavedCredentials() {
        onboarded("j1@example.com", "pw1");
        Activity home = AppDriver.start();
        assertEquals(HomeActivity.class, home.getClass());
        AppDriver.click(home, "Profile");
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("j1@example.com"), 10000));
    }

    /** J1 rules: an expired session logs in again, and one automatic login lost to the network leaves the next on. */
    @Test
    public void anExpiredSessionLogsInAgainAfterOneLostToTheNetwork() {
        onboarded("j1e@example.com", "pw1");
        assertEquals(HomeActivity.class, AppDriver.start().getClass());
        String base = System.getProperty("ixdato.baseUrl");
        ServerState.expireSessions(AppDriver.server().store());
        // The login goes to the configured address, where nothing listens now; the request itself still reaches the server.
        System.setProperty("ixdato.baseUrl", "http://localhost:1");
        assertNull(fetchOwnUser());
        System.setProperty("ixdato.baseUrl", base);
        assertEquals("j1e@example.com", fetchOwnUser());
    }

    /** The user's e-mail as user/{id} answers it, or null on an error. */
    private static String fetchOwnUser() {
        String[] answer = new String[2];
        APIHelper.getInstance().getUser(String.valueOf(UserSession.getUserId()), new ArgumentCallback<User>() {
            @Override
            public void done(User user) {
                answer[0] = user.email;
                answer[1] = "done";
            }

            @Override
            public void error(String message, Throwable throwable) {
                answer[1] = "error";
            }
        });
        assertTrue(AppDriver.waitFor(() -> answer[1] != null, 10000));
        return answer[0];
    }

    /** J1 rules: a height kept with a decimal point, which the profile can't take, logs in and asks for the profile. */
    @Test
    public void launchLogsInWithADecimalHeight() {
        int id = AppDriver.savedLogin("j1d@example.com", "pw1");
        complete("j1d@example.com", "pw1", id);
        JsonObject detail = new JsonObject();
        detail.addProperty("height", "170.5");
        Store store = AppDriver.server().store();
        store.setUserDetail(store.login(AppDriver.credentials("j1d@example.com", "pw1")), String.valueOf(id), detail);
        assertEquals(OnBoardingActivity.class, AppDriver.start().getClass());
    }

    /** J1 rules: without saved credentials, or with ones the server refuses, the entry screen opens. */
    @Test
    public void launchWithoutValidCredentialsOpensEntry() {
        assertEquals(EntryPointActivity.class, AppDriver.start().getClass());
        int id = AppDriver.savedLogin("j1b@example.com", "old");
        JsonObject changed = new JsonObject();
        changed.addProperty("password", "new");
        Store store = AppDriver.server().store();
        store.updateUser(store.login(AppDriver.credentials("j1b@example.com", "old")), String.valueOf(id), changed);
        assertEquals(EntryPointActivity.class, AppDriver.start().getClass());
    }

    /** J4: from the entry screen, log in with e-mail and password. */
    @Test
    public void logInFromEntryScreen() {
        register("j4@example.com", "secret4");
        Activity login = openLogin();
        type(login, R.id.login_email_value, "j4@example.com");
        type(login, R.id.login_password_value, "secret4");
        login.findViewById(R.id.main_login).performClick();
        Activity home = AppDriver.follow(login, 10000);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(UserSession.hasSavedCredentials());
    }

    /** J4 rules: empty fields keep the button off, a malformed e-mail and a wrong password are shown. */
    @Test
    public void logInRefusesBadInput() {
        register("j4b@example.com", "secret4");
        Activity login = openLogin();
        View button = login.findViewById(R.id.main_login);
        type(login, R.id.login_email_value, "j4b@example.com");
        assertFalse(button.isEnabled());
        type(login, R.id.login_password_value, "wrong");
        assertTrue(button.isEnabled());
        type(login, R.id.login_email_value, "j4b@example");
        button.performClick();
        TextView error = login.findViewById(R.id.login_email_error);
        assertEquals("The e-mail address is not valid", error.getText().toString());
        type(login, R.id.login_email_value, "j4b@example.com");
        button.performClick();
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Wrong e-mail or password", error.getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** J6: the reset request for a known e-mail is recorded and confirmed; an unknown one is refused. */
    @Test
    public void resetForgottenPassword() {
        register("j6@example.com", "secret6");
        Activity login = openLogin();
        AppDriver.click(login, "Forgot your password?");
        Activity reset = AppDriver.follow(login, 3000);
        assertEquals(ForgetPasswordActivity.class, reset.getClass());
        type(reset, R.id.forgot_password_reset_email, "nobody@example.com");
        reset.findViewById(R.id.forgot_password_reset).performClick();
        TextView error = reset.findViewById(R.id.forgot_password_email_error);
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        type(reset, R.id.forgot_password_reset_email, "j6@example.com");
        reset.findViewById(R.id.forgot_password_reset).performClick();
        assertTrue(AppDriver.waitFor(() -> String.join(" ", AppDriver.texts(reset)).contains("j6@example.com"), 10000));
    }

    /** J7: a partner group's pre-registered account is sent to the pre-registered notice. */
    @Test
    @Config(shadows = FontStyleOnDevice.class)
    public void resetForPreRegisteredUserOpensNotice() {
        JsonObject member = new JsonObject();
        member.addProperty("group", "partner");
        member.addProperty("token", "j7token");
        String email = (String) AppDriver.server().store().externalLogin(member).get("email");
        Activity reset = AppDriver.launch(ForgetPasswordActivity.class, null).get();
        type(reset, R.id.forgot_password_reset_email, email);
        reset.findViewById(R.id.forgot_password_reset).performClick();
        Activity notice = AppDriver.follow(reset, 10000);
        assertEquals(UserPreRegisteredActivity.class, notice.getClass());
        assertTrue(String.join(" ", AppDriver.texts(notice)).contains(email));
    }

    /** J8: another country on the entry screen rebuilds the API clients and is kept for the next launch. */
    @Test
    public void chooseCountryOnEntryScreen() {
        Activity entry = AppDriver.start();
        entry.findViewById(R.id.marketSpinner).performClick();
        AppDriver.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview_country_list);
        list.performItemClick(list.getChildAt(3), 3, 3);
        AppDriver.settle(300);
        assertEquals("br", UserSession.getStoredCountry());
        assertEquals("br", EnvironmentConfig.getInstance().countryCode);
        assertEquals("Português (Brasil)", ((TextView) entry.findViewById(R.id.selected_country)).getText().toString());
        Activity again = AppDriver.start();
        assertEquals("Português (Brasil)", ((TextView) again.findViewById(R.id.selected_country)).getText().toString());
    }

    /** J9: log out from the profile tab. */
    @Test
    public void logOutFromProfile() throws Exception {
        onboarded("j9@example.com", "pw9");
        AppPreferences.putString("gcm_token", "push-j9", true);
        Activity home = AppDriver.start();
        assertTrue(AppDriver.waitFor(() -> pushTokens("j9@example.com", "pw9").contains("push-j9"), 10000));
        assertTrue(AppDriver.waitFor(() -> users() == 1, 10000));
        AppDriver.click(home, "Profile");
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Log out"), 10000));
        AppDriver.click(home, "Log out");
        Activity entry = AppDriver.follow(home, 10000);
        assertEquals(EntryPointActivity.class, entry.getClass());
        assertTrue(pushTokens("j9@example.com", "pw9").isEmpty());
        assertTrue(AppDriver.waitFor(() -> users() == 0, 10000));
        assertFalse(UserSession.hasSavedCredentials());
        assertEquals(EntryPointActivity.class, AppDriver.start().getClass());
    }

    /** J10: delete the account from the profile tab after confirming. */
    @Test
    public void deleteAccountFromProfile() {
        onboarded("j10@example.com", "pw10");
        Activity home = AppDriver.start();
        AppDriver.click(home, "Profile");
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(home).contains("Delete account"), 10000));
        AppDriver.click(home, "Delete account");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity entry = AppDriver.follow(home, 10000);
        assertEquals(EntryPointActivity.class, entry.getClass());
        assertFalse(UserSession.hasSavedCredentials());
        try {
            AppDriver.server().store().login(AppDriver.credentials("j10@example.com", "pw10"));
            throw new AssertionError("the server still knows the user");
        } catch (RuntimeException expected) {
            // Store.Fail 401
        }
    }

    /** A login saved by an earlier run, of an account that went through the onboarding. */
    private static void onboarded(String email, String password) {
        complete(email, password, AppDriver.savedLogin(email, password));
    }

    /** An account that went through the onboarding (profile and consent), as Home requires. */
    private static void register(String email, String password) {
        JsonObject body = AppDriver.credentials(email, password);
        body.addProperty("first_name", "Eva");
        body.addProperty("gender", "female");
        complete(email, password, ((Number) AppDriver.server().store().register(body).get("id")).intValue());
    }

    private static void complete(String email, String password, int id) {
        Store store = AppDriver.server().store();
        JsonObject detail = new JsonObject();
        detail.addProperty("weight", "70");
        detail.addProperty("height", "170");
        detail.addProperty("age", 35);
        detail.addProperty("objective", "1");
        store.setUserDetail(store.login(AppDriver.credentials(email, password)), String.valueOf(id), detail);
        JsonObject profile = new JsonObject();
        profile.addProperty("is_email_consented", "1");
        profile.addProperty("dob", "1990-01-01");
        store.updateUser(store.login(AppDriver.credentials(email, password)), String.valueOf(id), profile);
    }

    /** The push tokens the server keeps for the account. */
    private static Set<?> pushTokens(String email, String password) {
        Object user = AppDriver.server().store().login(AppDriver.credentials(email, password));
        try {
            Field field = user.getClass().getDeclaredField("pushTokens");
            field.setAccessible(true);
            return (Set<?>) field.get(user);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows of the local user database. */
    private static int users() {
        try (Cursor cursor = UserDatabase.getInstance(IxdatoApplication.instance).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM user_table")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The entry screen's "log in" link, as a user without saved credentials reaches it. */
    private static Activity openLogin() {
        Activity entry = AppDriver.start();
        assertEquals(EntryPointActivity.class, entry.getClass());
        entry.findViewById(R.id.terms).performClick();
        Activity login = AppDriver.follow(entry, 3000);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Robolectric's legacy typefaces give a font's weight (700 for roboto_medium) as its style, which a StyleSpan then
     * takes for an index; on a device a typeface's style is NORMAL, BOLD, ITALIC or BOLD_ITALIC.
     */
    @Implements(StyleSpan.class)
    public static class FontStyleOnDevice {
        @RealObject
        private StyleSpan real;

        @Implementation
        protected void __constructor__(int style, int fontWeightAdjustment) {
            int onDevice = style <= Typeface.BOLD_ITALIC ? style : style >= 600 ? Typeface.BOLD : Typeface.NORMAL;
            Shadow.invokeConstructor(StyleSpan.class, real, ClassParameter.from(int.class, onDevice),
                    ClassParameter.from(int.class, fontWeightAdjustment));
        }
    }
}
