/*
 * Sets up process-wide services when the app starts and offers static helpers for navigation and
 * analytics. onCreate registers this object for activity lifecycle events, resolves the country
 * code, creates the Branch instance, and records an app open in several analytics tools. Each
 * resumed activity re-checks the Firebase session and clears the notification tray. The companion
 * holds shared state (the Firebase Analytics handle, the application instance, and the login
 * LiveData) and routes URLs. Deep links with the app scheme go to screens by host, app web hosts
 * open in the in-app web view, and anything else goes to an external viewer.
 */
package com.pelrolor.ixdato

import app.analytics.Analytics
import app.analytics.AnalyticsSessionTracker
import app.analytics.DeviceLocale
import app.base.FirebaseSession
import app.base.UserSession
import app.branch.BranchConfig
import app.branch.BranchSdk
import app.branch.LogLevel
import app.chat.ChatManager
import app.config.EnvironmentConfig
import app.home2.FragmentNavigator
import app.home2.HomeTabController
import app.network.ConnectivityReceiver
import app.ixdato.ui.ActionTask
import app.ixdato.ui.AppOpenTracker
import app.ixdato.ui.DeepLinkTask
import app.ixdato.ui.MultiActionCallback
import app.premium.PremiumManager
import app.prefs.AppPreferences
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.surveys.SurveyActivity
import com.pelrolor.ixdato.tools.logs.CrashlyticsTree
import com.pelrolor.ixdato.userdb.UserDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.branch.referral.Branch
import notification.NotificationBundleParser
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import unnamed.TaskRunnable2
import java.net.MalformedURLException
import java.util.concurrent.atomic.AtomicInteger

class IxdatoApplication : Application(), Application.ActivityLifecycleCallbacks {
    lateinit var sessionTracker: AnalyticsSessionTracker

    override fun onActivityPaused(activity: Activity) {
    }
    /**
     * Runs on every activity resume, so the Firebase listener and login check are repeated each
     * time the user returns. All of the app's shown notifications are dismissed; if the
     * notification service is unavailable, the safe cast turns this into a no-op.
     */
    override fun onActivityResumed(activity: Activity) {
        FirebaseSession.addFirebaseListener()
        FirebaseSession.ensureFirebaseLogin()
        val notificationCounter: AtomicInteger = NotificationBundleParser.idCounter
        (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }
    override fun onActivityStopped(activity: Activity) {
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityDestroyed(activity: Activity) {
    }
    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
    override fun onCreate() {
        super.onCreate()
        // Registers this object first, so it receives the lifecycle events of every activity
        // created after this point. The instance is set before anything below that reads it, such
        // as the Firebase Analytics call further down.
        this.registerActivityLifecycleCallbacks(this)
        instance = this
        analytics = FirebaseAnalytics.getInstance(this)
        loginState.value = false
        
        Timber.plant(CrashlyticsTree())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenTracker())
        registerReceiver(ConnectivityReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        val environmentConfig = EnvironmentConfig.getInstance()
        // The device country is used first, with the store locale as a fallback. A value saved
        // under "international_country" then wins. Example: device "ES" and nothing saved means
        // "ES" is saved and used; if "MX" is saved, countryCode ends up "MX".
        var langCode = DeviceLocale.getCountry()
        if (StringUtils.isEmpty(langCode)) {
            langCode = PremiumManager.getInstance().getStoreLocale().country
        }

        environmentConfig.countryCode = langCode


        val internationalCountry = AppPreferences.getString("international_country", null)
        if (StringUtils.isEmpty(internationalCountry)) {
            AppPreferences.putString("international_country", langCode, false)
        } else {
            environmentConfig.countryCode = internationalCountry
        }

        
        val userSession = UserSession.instance
        UserDatabase.executor.execute(TaskRunnable2(userSession, 12))
        UserSession.initCountry(this)
        Analytics.initialize(this)
        
        val initialLogLevel = BranchConfig.logLevel
        // Branch logging is switched to verbose and enabled before the SDK instance is created,
        // and any pending SDK message is written to the log.
        BranchConfig.logLevel = LogLevel.VERBOSE
        BranchConfig.loggingEnabled = true
        val message = BranchSdk.message
        if (message.length > 0) {
            Log.i("BranchSDK", message)
        }

        // Locking on the BranchSdk class makes the null check and the assignment one step, so only
        // one auto instance is stored even if another thread runs this at the same time.
        synchronized(BranchSdk::class.java) {
            if (BranchSdk.instance == null) {
                BranchSdk.instance = Branch.getAutoInstance(this as Context)
            }
        }

        // Runs only when the analytics client exists. A stored user id above -1 is sent as the
        // identity, and the "app_opens" people property is then raised by 1.
        if (Analytics.client != null) {
            if (StringUtils.isNotEmpty(null)) {
                Analytics.identify(null)
            } else {
                val id = UserSession.getUserId()
                if (id > -1) {
                    Analytics.identify(id.toString())
                }
            }

            Analytics.client!!.people.increment("app_opens", 1.0)
        }


        Analytics.track(null, "\$app_open")

        
        FirebaseAnalytics.getInstance(instance!!).logEvent("app_open", null)

        // AppPreferences.putInt takes the value before the key. The stored counter goes from n to
        // n+1, for example 4 to 5, starting from 0 when nothing is stored.
        AppPreferences.putInt(AppPreferences.getInt("app_opens", 0) + 1, "app_opens")
        APIHelper.instance.loadCookie()

        // The session tracker is registered as a second lifecycle callback, next to this object.
        sessionTracker = AnalyticsSessionTracker()
        registerActivityLifecycleCallbacks(sessionTracker)
        val id = UserSession.getUserId()
        // Any id other than -1 becomes the user id in both Firebase Analytics and Crashlytics.
        if (id != -1) {

            analytics?.setUserId(id.toString())

            FirebaseCrashlytics.getInstance().setUserId(id.toString())
        }
    }

    /**
     * Detaches the Firebase and chat listeners before the base class finishes termination.
     */
    override fun onTerminate() {
        FirebaseSession.removeFirebaseListener()
        ChatManager.instance.removeListeners()
        super.onTerminate()
    }

    companion object {
        @JvmField
        var analytics: FirebaseAnalytics? = null
        @JvmField
        var instance: IxdatoApplication? = null
        @JvmField
        val loginState = MutableLiveData<Boolean>()
        @JvmField
        var pendingExtras: Bundle? = null
        @JvmField
        var registered: Boolean? = false

        @JvmStatic
        fun startEntryPoint(activity: Activity) {
            val intent = Intent(activity, EntryPointActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            UserSession.instance.logoutWithPushCleanup(MultiActionCallback(activity, intent, 1, false))
        }

        @JvmStatic
        fun startFragmentContainer(context: Context?, fragment: String?, extras: Bundle?) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("fragment", fragment)
            if (extras != null) {
                intent.putExtra("fragment_extras", extras)
            }
            context!!.startActivity(intent)
        }

        @JvmStatic
        fun openUrl(activity: Activity, url: String) {
            if (url.contains("ixdato://")) {
                handleDeepLink(activity, Uri.parse(url), false)
            } else if (isAppWebUrl(Uri.parse(url))) {
                openWebView(activity, url, null)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            }
        }

        private fun isAppWebUrl(uri: Uri): Boolean {
            val scheme = uri.scheme
            val host = uri.host
            return (host == "www.mealapp.example" && (scheme == "http" || scheme == "https")) ||
                    (host == "pre.mealapp.example" && scheme == "https") ||
                    EnvironmentConfig.getInstance().isServerHost(host)
        }

        @JvmStatic
        fun openWebView(activity: Activity?, url: String?, extras: Bundle?) {
            if (activity != null) {
                val intent = Intent(activity, SimpleWebViewActivity::class.java)
                var args = extras
                if (args == null) args = Bundle()
                intent.putExtra("url", url)
                intent.putExtras(args)
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun handleDeepLink(activity: Activity, data: Uri, fromPush: Boolean) {
            val scheme = data.scheme
            val url = data.toString()
            if (!StringUtils.isNotEmpty(url)) {
                try {
                    startEntryPoint(activity)
                } catch (e: Exception) {
                    
                    FirebaseCrashlytics.getInstance().recordException(e)

                    e.printStackTrace()
                }
            } else if (StringUtils.isNotEmpty(scheme) && (scheme == "http" || scheme == "https")) {
                if (isAppWebUrl(data)) {
                    openWebView(activity, data.toString(), null)
                } else {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, data))
                }
            } else {
                val host = data.host
                data.path

                if (StringUtils.isNotEmpty(host)) {
                    if (UserSession.hasSavedCredentials()) {
                        when (host) {
                            "home" -> {
                                run {

                                    // Only refresh=true sets the home and recipe reload flags. The
                                    // first tab is shown either way.
                                    if (data.getBooleanQueryParameter("refresh", false)) {
                                        AppPreferences.putBoolean("reload_home", true)
                                        AppPreferences.putBoolean("reload_recipe", true)
                                    }
                                    HomeTabController.instance.scrollToFirstTab()
                                }
                            }
                            "meal" -> {
                                FragmentNavigator.instance.openMealPlan(false)
                            }
                            "profile", "tracking" -> {
                                // The tab changes only when the pager exists; a null pager makes
                                // this and the other tab switches do nothing.
                                HomeTabController.instance.pager?.setCurrentItem(HomeTabController.profileTab, true)
                            }
                            "chatlist" -> {
                                HomeTabController.instance.pager?.setCurrentItem(HomeTabController.chatTab, true)
                            }
                            "dietplandetail" -> {
                                AppPreferences.putString("PlansFragmentAutoNav", data.lastPathSegment, false)
                                startFragmentContainer(activity, "PlansFragment", null)
                            }
                            "dietplanslist" -> {
                                startFragmentContainer(activity, "PlansFragment", null)
                            }
                            "premium", "webview" -> {
                                val intent = Bundle()
                                intent.putBoolean("fromPush", fromPush)
                                openWebView(activity, url!!.replace("ixdato://webview", EnvironmentConfig.getInstance().getWebUrl()).replace("ixdato://premium", EnvironmentConfig.getInstance().getWebUrl()), intent)
                            }
                            "shoplist" -> {
                                HomeTabController.instance.pager?.setCurrentItem(HomeTabController.plannerTab, true)
                            }
                            "mealplaninfo" -> {
                                startFragmentContainer(activity, "NutritionalInfoFragment", null)
                            }
                            "mealplanconfig" -> {
                                val currentPlanId = AppPreferences.getInt("current_diet_base_id", -1)
                                // The meal plan opens only when a current diet base id is stored;
                                // with the default -1 the link does nothing.
                                if (currentPlanId != -1) {
                                    FragmentNavigator.instance.openMealPlan(false)
                                }
                            }
                            "days" -> {
                                val plusWeek = data.getQueryParameter("next_week")
                                // Only next_week=1 opens next week's plan. A missing parameter or
                                // any other value opens the current week.
                                if (StringUtils.isNotEmpty(plusWeek) && plusWeek == "1") {
                                    FragmentNavigator.instance.openMealPlan(true)
                                } else {
                                    FragmentNavigator.instance.openMealPlan(false)
                                }
                            }
                            "program" -> {
                                // The last path segment is passed on as the diet_plan_id string;
                                // it is null when the link has no path.
                                val planId = data.lastPathSegment
                                val bundle = Bundle()
                                bundle.putString("diet_plan_id", planId)
                                startFragmentContainer(activity, "PlanPurchaseFragment", bundle)
                            }
                            "nutritional_form" -> {
                                // A form_id, when present, is saved under "nutritionalFormId"; the
                                // survey screen starts whether or not one was given.
                                if (!data.queryParameterNames.isEmpty()) {
                                    val formId = data.getQueryParameter("form_id")
                                    
                                    if (null != formId) {
                                        PreferenceManager.getDefaultSharedPreferences(activity)
                                        AppPreferences.putString("nutritionalFormId", formId, false)
                                    }
                                }
                                activity.startActivity(Intent(activity, SurveyActivity::class.java))
                            }
                            "share" -> {
                                // Any failure while building or starting the share chooser is only
                                // printed, so the link does nothing visible.
                                try {
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.type = "text/plain"
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.android_share_subject))
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + activity.getString(R.string.android_share_text) + "\n" + "http://links.mealapp.example/share-mealapp" + "\n\n")

                                    activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.android_share_title)))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "recipes" -> {
                                Timber.d("Branch Recipes Deep Link")
                                HomeTabController.instance.pager?.setCurrentItem(HomeTabController.recipeTab, true)
                                
                                
                                // Posting to the main looper runs DeepLinkTask after the current
                                // message finishes, which is after the tab switch above has been
                                // requested.
                                Handler(Looper.getMainLooper()).post(DeepLinkTask(data, 0))
                            }
                            else -> Timber.w("Deep link host not registered: %s", host)
                        }
                    } else {
                        when (host) {
                            "register" -> {
                                Timber.d("Branch Register Deep Link")
                                // Sets the login state and posts ActionTask with the link to run
                                // on the main looper after the current message.
                                loginState.value = true
                                Handler(Looper.getMainLooper()).post(ActionTask(activity, data))
                            }
                        }
                    }
                } else FirebaseCrashlytics.getInstance().recordException(MalformedURLException("'$url' is not a valid deep link format"))
            }
        }

        @JvmStatic
        fun openNotifications(activity: Activity?, extras: Bundle?) {
            if (activity != null) {
                val intent = Intent(activity, NotificationActivity::class.java)
                intent.putExtras(extras!!)
                activity.startActivityForResult(intent, 4)
            }
        }

        @JvmStatic
        fun trackScreen(screenName: String) {
            trackScreenDetail(screenName, null, false)
        }

        @JvmStatic
        fun trackScreenDetail(screenName: String, screenDetail: String?, safe: Boolean) {
            if (analytics != null) {
                val bundle = Bundle()
                
                if ((screenName == "WebView" || screenName == "Premium") && StringUtils.isNotEmpty(screenDetail)) {
                    bundle.putString("screen_name", screenName + screenDetail)
                } else {
                    bundle.putString("screen_name", screenName)
                }
                
                analytics?.logEvent("screen_view", bundle)
            }

            if (UserSession.isPremium() || safe) {
                val data = JSONObject()
                try {
                    data.put("Screen Name", screenName)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (StringUtils.isNotEmpty(screenDetail)) {
                    try {
                        data.put("Screen Detail", screenDetail)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                Analytics.track(data, "Screen")
            }
        }
    }
}
