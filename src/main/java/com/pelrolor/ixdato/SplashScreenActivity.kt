/*
 * Decides where the app goes at launch. onCreate first turns notification extras into an internal
 * link. If the activity was only brought to the front of an existing task, it opens that link and
 * finishes. Otherwise it keeps the link in deepLinkUri and then does one of three things: logs in
 * with stored credentials, jumps to onboarding, or hands off to EntryPointActivity, which receives
 * deepLinkUri as the "deeplink" extra. openEntryPoint reads deepLinkUri, so the field must be set
 * before the routing step. onStart then writes the analytics distinct id into the Branch referring
 * parameters.
 */
package com.pelrolor.ixdato

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics
import analytics.BranchHelper
import util.CredentialStore
import app.base.GoogleLoginCallback
import app.base.MealPlanMode
import app.base.UserSession
import app.branch.BranchInstance
import app.ixdato.ui.SplashLoginCallback
import com.android.installreferrer.api.InstallReferrerClient
import app.prefs.AppPreferences
import app.premium.PremiumManager
import app.tracking.SharedHelper
import app.tasks.ProgressRunnable
import com.a2t.a2tlib.tools.ArgumentCallback
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.model.User
import notification.NotificationBundleParser
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Set in onCreate only from a recognised notification type and null otherwise, in which case
     * openEntryPoint adds no extra.
     */
    @JvmField
    var deepLinkUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle notification context deep links and FCM direct opens
        var notificationDeepLink: String? = null

        // Case 1: Handle FCM notifications opened directly by Android system
        val bundle = intent.extras
        if (bundle != null) {
            val notificationData = NotificationBundleParser.parseBundle(bundle)

            // Only two cases produce a link. Type "new_message" maps to the chat list whatever the
            // subtype, while type "notification" needs subtype "meals" to map to home. Any other
            // pair leaves the link null.
            when {
                notificationData.type == "notification" && notificationData.subtype == "meals" -> {
                    notificationDeepLink = "ixdato://home"
                }

                notificationData.type == "new_message" -> {
                    notificationDeepLink = "ixdato://chatlist"
                }

                else -> {}
            }
        }

        // Activity brought to the front of an existing task
        val isNormalOpen = (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        // The existing task already has its screens, so no login or routing is repeated. The link,
        // if any, is opened directly, and finish() with return stops the rest of onCreate from
        // running.
        if (isNormalOpen) {
            // Check if we have a deep link to process during normal open
            if (notificationDeepLink != null) {
                IxdatoApplication.openUrl(this, notificationDeepLink)
            }
            finish()
            return
        }

        // Store deep link for processing after splash
        deepLinkUri = if (notificationDeepLink != null) {
            Uri.parse(notificationDeepLink)
        } else null

        setContentView(R.layout.activity_splash)

        // The returned instance is not kept; only the call itself happens before isOnline is
        // checked.
        PremiumManager.getInstance()
        // Online or not, saved credentials are tried first. Only online can it go straight to
        // onboarding, and only when a registration gender is stored.
        if (!PremiumManager.isOnline(this)) {
            if (UserSession.hasSavedCredentials()) {
                loginWithSavedCredentials()
            } else {
                openEntryPoint()
            }
        } else {
            if (UserSession.hasSavedCredentials()) {
                loginWithSavedCredentials()
            } else if (StringUtils.isNotEmpty(AppPreferences.getString("reg_gender", null))) {
                startActivity(Intent(this, OnBoardingActivity::class.java))
                // overridePendingTransition must follow startActivity to apply to this transition.
                // The deep link is not passed on this path.
                overridePendingTransition(R.anim.stay, R.anim.split_screen_left_out)
                finish()
            } else {
                openEntryPoint()
            }
        }

        // startActivity and finish take effect only after onCreate returns, so this setup still
        // runs whichever route was taken above.
        Analytics.initialize(this)
        UserSession.initCountry(this)

        runOnUiThread(ProgressRunnable(1))

        // Deferred deep link: checked once, only without a deep link and without a saved login.
        if (deepLinkUri == null && !UserSession.hasSavedCredentials()) {
            Timber.w("Checking for deferred deep link 1")
            // Once REFERRER_PROCESSED is true, onCreate returns here and no referrer connection is
            // opened.
            if (AppPreferences.getBoolean("REFERRER_PROCESSED", false)) {
                return
            }
            val referrerClient = InstallReferrerClient.newBuilder(this).build()
            // referrerClient is a local that this activity does not keep, so the client is handed
            // to the listener as well as started.
            referrerClient.startConnection(SharedHelper(this, referrerClient, false))
        } else {
            Timber.w("No deferred deep link to check or already processed")
        }
    }

    /**
     * Replacing intent lets onStart read the data of the newest launch intent rather than the one
     * that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
    }

    override fun onStart() {
        super.onStart()

        // Try to retrieve deep link from intent (auto-handled or manual)
        BranchHelper.handleIntentData(intent?.data, this)
        // Ensure mixpanel distinct id is sent
        val tracker = Analytics.client
        // With no analytics client the token is empty, and the Branch parameters are left
        // untouched.
        val analyticsToken = if (tracker != null) tracker.distinctId else ""
        if (StringUtils.isNotEmpty(analyticsToken)) {
            // JSONObject.put replaces an existing key of the same name, so each onStart writes the
            // current distinct id into the referring parameters.
            val obj: JSONObject = BranchInstance.getInstance().linkData.referringParams as JSONObject
            if (obj.has("\$mixpanel_distinct_id") && analyticsToken == null) {
                obj.remove("\$mixpanel_distinct_id")
            }

            try {
                obj.put("\$mixpanel_distinct_id", analyticsToken)
            } catch (ignored: JSONException) {
            }
        }
    }

    /**
     * Email and password take precedence. The Google id and token are used only when the stored
     * email or password is empty. The last callback argument is 0 for the email path and 1 for the
     * Google path. When neither pair is complete, no request is sent.
     */
    fun loginWithSavedCredentials() {
        val callback = SplashLoginCallback(this)
        if (UserSession.hasSavedCredentials()) {
            val email = CredentialStore.getString("__USERNAME__")
            val password = CredentialStore.getString("__PASSWORD__")
            if (StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password)) {
                APIHelper.instance.login(
                    email,
                    password,
                    GoogleLoginCallback(UserSession, email, password, MealPlanMode.Auto, callback, 0) as ArgumentCallback<User>
                )
            } else {
                val id = CredentialStore.getString("google_id")
                val token = CredentialStore.getString("google_token")
                if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(token)) {
                    APIHelper.instance.googleLogin(
                        id,
                        token,
                        GoogleLoginCallback(UserSession, id, token, MealPlanMode.Auto, callback, 1) as ArgumentCallback<User>
                    )
                }
            }
        }
    }

    /**
     * Forwards deepLinkUri as the string extra "deeplink" when it is set, then finishes so the
     * splash is removed from the back stack.
     */
    fun openEntryPoint() {
        val entryPointIntent = Intent(this, EntryPointActivity::class.java)
        // Pass deep link to entry point activity if available
        deepLinkUri?.let { uri ->
            entryPointIntent.putExtra("deeplink", uri.toString())
        }
        startActivity(entryPointIntent)
        finish()
    }

    companion object {
        const val lastScreen = 0
    }
}
