/*
 * Holds the signed-in user and the chosen country for the whole process, mostly through
 * AppPreferences keys such as user_id, login_via and international_country. On login,
 * onLoginSuccess stores ids, rebuilds analytics and calls fetchUser with a wrapping callback.
 * setUser persists a user and notifies every callback registered through whenUserAvailable. logout
 * undoes all of this: it clears preferences, databases, analytics, Google and Firebase sessions,
 * then writes back the country, language and push token it read at its start. initCountry and
 * changeCountry store the country, point EnvironmentConfig and APIHelper at it, and rebuild
 * analytics.
 */
package app.base

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Pair
import app.ixdato.ui.MultiActionCallback
import app.ixdato.ui.GamingOperationsCallback
import app.ixdato.ui.ResultCallback
import app.chat.ChatManager
import com.a2t.a2tlib.tools.ArgumentCallback
import com.a2t.a2tlib.tools.SimpleCallback
import com.a2t.a2tlib.tools.StringUtils
import com.pelrolor.ixdato.IxdatoApplication
import com.pelrolor.ixdato.api.APIHelper
import com.pelrolor.ixdato.api.IxdatoAPIException
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.chat.model.ChatChannel
import com.pelrolor.ixdato.recipesdb.RecipeDatabase
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase
import com.pelrolor.ixdato.userdb.UserDatabase
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import app.config.EnvironmentConfig
import countries.CountryRegistry
import app.core.AppUtils
import org.json.JSONException
import org.json.JSONObject
import app.prefs.AppPreferences
import timber.log.Timber
import app.analytics.Analytics
import app.analytics.CountryDetector
import util.CredentialStore
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Optional

object UserSession {
    /** The session itself, as Java callers reach it. */
    @JvmField
    val instance = this

    /**
     * setUser assigns this field and also persists the user and notifies userCallbacks; writing
     * the field directly skips both steps.
     */
    @JvmField
    var user: User? = null

    init {
        ChatChannel()
    }

    var chatChannels = ArrayList<Any?>()

    /**
     * Properties of the "Install" analytics event while it waits to be tracked; changeCountry
     * tracks it once at start-up and clears it.
     */
    @JvmField
    var installEventProperties: JSONObject? = null
    /**
     * Filled by whenUserAvailable without duplicates, run by setUser for every non-null user, and
     * emptied by logout.
     */
    val userCallbacks = ArrayList<ArgumentCallback<Any?>>()

    @JvmStatic
    fun getUserId(): Int {
        // -1 means no stored user, and fetchUser and hasSavedCredentials treat it as logged out.
        return AppPreferences.getInt("user_id", -1)
    }

    @JvmStatic
    fun setUser(u: User?) {
        // The field is assigned before the callbacks run, so each callback and any reader of user
        // already sees the new value.
        user = u
        val userDb = UserDatabase.getInstance(IxdatoApplication.instance).userDao()
        if (user != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val editor = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit()
            editor.putLong("profile_update_timestamp", currentTimeMillis)
            editor.apply()
            // The row is written on the database executor, so the callbacks below may run before
            // it is stored.
            UserDatabase.executor.execute { userDb.insert(u) }
            // The count is taken once, so a callback added during this loop is not run by it;
            // whenUserAvailable runs such a callback itself because user is already set. A
            // callback that throws is logged, and the rest still run.
            val size = userCallbacks.size
            for (index in 0 until size) {
                val callback = userCallbacks[index]
                try {
                    callback.done(user)
                } catch (e: Throwable) {
                    Timber.e(e, "exception executing user callback")
                }

            }
        } else {
            // A null user deletes all stored users asynchronously and notifies no callback.
            UserDatabase.executor.execute(userDb::deleteAll)
        }
    }

    @JvmStatic
    fun isPremium(): Boolean {
        return AppPreferences.getBoolean("is_premium_0", false)
    }

    @JvmStatic
    fun hasSavedCredentials(): Boolean {
        val email = CredentialStore.getString("__USERNAME__")
        val password = CredentialStore.getString("__PASSWORD__")
        val googleId = CredentialStore.getString("google_id")
        val googleToken = CredentialStore.getString("google_token")
        val userId = getUserId()
        // True only with a stored id and a complete pair: email with password, or Google id with
        // token. Example: id 42, email set, password empty, Google id and token set gives true; id
        // -1 gives false whatever else is stored.
        return userId != -1 && (StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password) || StringUtils.isNotEmpty(googleId) && StringUtils.isNotEmpty(googleToken))
    }

    @JvmStatic
    fun onRegisterSuccess(type: String, userId: Int?) {
        // userId must be non-null, or the !! throws. AppPreferences.putInt takes the value first,
        // then the key.
        AppPreferences.putInt(userId!!, "user_id")

        AppPreferences.putBoolean("tutorials_enabled", true)

        // Stays "0" when registration never stored a consent value.
        val emailConsented = AppPreferences.getString("reg_email_marketing_consented", "0")
        Analytics.setProperty("registered_date", Date(), false, true)
        val yes: Boolean? = true
        Analytics.setProperty("email_consented", yes, false, true)
        Analytics.setProperty("email_marketing_consented", emailConsented, false, true)
        Analytics.setProperty("user_id", userId, true, true)
        Analytics.setProperty("region", Locale.getDefault().country, false, true)

        Analytics.track(null, "Register")

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, type)
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)

        // Read back from preferences, so it equals the userId stored above.
        val currentUserId = getUserId()
        val country = AppPreferences.getString("international_country", null)
        val props = HashMap<String, Any?>()
        props.put("user_id", currentUserId)
        props.put("country", country)
        AppUtils.getInstance()
        AppUtils.sendAnalyticsEvent("app", "register", props)
    }

    @JvmStatic
    fun fetchUser(callback: ArgumentCallback<Any?>) {
        // Without an id, the callback receives an error and the API is not called.
        if (getUserId() == -1) {
            val e = IllegalStateException("Trying to fetch the user without having user ID.")
            Timber.e(IllegalStateException("Trying to fetch the user without having user ID."))
            callback.error("Trying to fetch the user without having user ID.", e)
            return
        }
        val api = APIHelper.instance
        @Suppress("UNCHECKED_CAST")
        api.getUser(getUserId().toString(), ResultCallback(3, this, callback) as ArgumentCallback<User>)
    }

    @JvmStatic
    fun logoutRemote(callback: MultiActionCallback) {
        val api = APIHelper.instance
        if (api == null) {
            Timber.e("APIHelper instance is null")
            callback.error("APIHelper instance is null", NullPointerException())
            return
        }
        api.logout(MultiActionCallback(api, callback, 3, false))
    }

    fun logoutWithPushCleanup(callback: MultiActionCallback) {
        val wrapper = MultiActionCallback(6, this, callback)
        val token = AppPreferences.getString("gcm_token", "")
        val userId = getUserId()
        val api = APIHelper.instance
        // With a stored push token, the unregister request runs first, wrapped around the same
        // wrapper that logoutRemote receives when the token is empty.
        if (StringUtils.isNotEmpty(token)) {
            api.unregisterPushToken(userId, token, MultiActionCallback(5, this, wrapper))
        } else {
            logoutRemote(wrapper)
        }
    }

    val fullName: String
        get() {
            val localUser = user
            // Example: first_name "Sam" and last_name "Park" give "Sam Park"; an empty last_name
            // gives "Sam" with no trailing space; no user gives "".
            return if (localUser != null) {
                localUser.first_name +
                        if (StringUtils.isNotEmpty(localUser.last_name)) " " + localUser.last_name
                        else ""
            } else {
                ""
            }
        }

    @JvmStatic
    fun refreshUser() {
        fetchUser(GamingOperationsCallback(1))
    }

    @JvmStatic
    fun whenUserAvailable(callback: ArgumentCallback<Any?>) {
        // contains and add keep one entry per equal callback. If a user is already set, the
        // callback also runs now, so it can run both here and on every later setUser.
        if (!userCallbacks.contains(callback)) userCallbacks.add(callback)
        user?.let {
            try {
                callback.done(it)
            } catch (e: Throwable) {
                Timber.e(e, "exception executing user callback")
            }
        }
    }

    /**
     * Detection runs only when no country is stored yet; a stored country is just logged.
     */
    fun initCountry(context: ContextWrapper) {
        val storedCountry = country
        if (storedCountry == null || storedCountry.isEmpty()) {
            var country = CountryDetector.detectCountry()
            Timber.d("Device: " + CountryDetector.deviceCountry + " Language: " + CountryDetector.languageCountry + " Network: null Final: " + CountryDetector.finalCountry)
            // An unsupported detected country falls back to the registry default.
            if (!CountryRegistry.getInstance().isSupported(country)) {
                country = CountryRegistry.getInstance().getDefault().code
            }
            val map = HashMap<String, Any?>()
            if (StringUtils.isNotEmpty(CountryDetector.deviceCountry)) {
                map.put("region", CountryDetector.deviceCountry)
            }
            map.put("language", if (StringUtils.isNotEmpty(CountryDetector.languageCountry)) CountryDetector.languageCountry else "")
            // No network-based country is available
            val networkCountry: String? = null
            // networkCountry is always null, so location is always recorded as "".
            map.put("location", if (StringUtils.isNotEmpty(networkCountry)) networkCountry!! else "")
            map.put("country", if (StringUtils.isNotEmpty(CountryDetector.finalCountry)) CountryDetector.finalCountry.uppercase(Locale.getDefault()) else "")
            Analytics.setProperties(Analytics.toJson(map), false, true)
            // With appStartup false, no ChangeCountry event is tracked and any pending install
            // event stays queued.
            changeCountry(context, country, false)
            Timber.v("country: %s", country)
        } else {
            Timber.v("stored country: %s", storedCountry)
        }
    }

    @JvmStatic
    fun changeCountry(context: Context, country: String?, appStartup: Boolean) {
        Timber.d("Changed country %s", country)
        val previousCountry = this.country
        // Proceeds when no country was stored or when the new one differs ignoring case. Example:
        // "es" to "ES" does nothing, while "es" to "mx" reconfigures.
        if (StringUtils.isEmpty(previousCountry) ||
            (StringUtils.isNotEmpty(previousCountry) && !previousCountry!!.equals(country, true))
        ) {
            Timber.d("changing country from: " + previousCountry + " to " + country)
            AppPreferences.putString("international_country", country, true)
            val config = EnvironmentConfig.getInstance()
            var configCountry: String?
            if (country != null) {
                // The preference keeps the country as given, but the config maps "uk" to "gb". An
                // unsupported or null country leaves config.countryCode unchanged.
                configCountry = if (country.equals("uk", ignoreCase = true)) "gb" else country
                if (!CountryRegistry.getInstance().isSupported(configCountry)) {
                    configCountry = null
                }
            } else {
                configCountry = null
            }
            if (configCountry != null) {
                config.countryCode = configCountry
            }
            EnvironmentConfig.getInstance()
            EnvironmentConfig.cache.remove(country)
            APIHelper.instance.configureCountry()
            // A country change also drops the login flag and the registration drafts cleared by
            // clearLoginPreferences.
            clearLoginPreferences()
            val extras = JSONObject()
            try {
                extras.put("SelectedCountry", country!!.uppercase(Locale.getDefault()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (appStartup) Analytics.track(extras, "ChangeCountry")
            // The current client is flushed before it is dropped, so its queued events are sent
            // before a new client is initialized.
            Analytics.client?.flush()
            Analytics.client = null
            Analytics.initialize(context)
            if (appStartup) {
                // The install event is tracked once and then cleared, so a later call does not
                // send it again.
                val installData = installEventProperties
                if (installData != null) {
                    Analytics.track(installData, "Install")
                    installEventProperties = null
                }
                Analytics.track(extras, "ChangeCountry")
            }
        }
    }

    /**
     * Null until a country is stored under international_country.
     */
    val country: String?
        get() = AppPreferences.getString("international_country", null)

    @JvmStatic
    fun getStoredCountry(): String? = country

    @JvmStatic
    fun logout(callback: SimpleCallback?) {
        // These values survive logout: they are read before the wipe below and written back at the
        // end.
        val prevCountry = country
        val prevLang = AppPreferences.getString("international_language", "en")
        // Must be read before the preferences are cleared, because it decides whether Google
        // sign-out runs.
        val googleIdMissing = AppPreferences.getString("google_id", "").isEmpty()
        val gcmToken = AppPreferences.getString("gcm_token", "")

        ChatManager.instance.removeListeners()

        val currentUser = user
        val countryCode = EnvironmentConfig.getInstance().countryCode
        // The topic is the user id and country code joined by an underscore, e.g. user 42 in "es"
        // gives "42_es". It needs user, so it runs before setUser(null).
        if (currentUser != null && countryCode != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(currentUser.user_id.toString() + "_" + countryCode)
        }

        clearLoginPreferences()

        // Deletes stored users. Callbacks are cleared afterwards so none carries over to the next
        // login.
        setUser(null)

        userCallbacks.clear()

        DietCache.lastDietResponse = null
        DietCache.myDietDay = null
        DietCache.pendingCallback = null
        DietCache.currentPlan = null
        APIHelper.savedTestimonies = null

        val client = Analytics.client
        if (client != null) {
            client.clearSuperProperties()
            client.flush()
            // Reset the analytics client: wipe its stored state and re-identify
            client.reset()
            Analytics.client = null
        }

        AppPreferences.putBoolean("eu_user", false)
        val context = IxdatoApplication.instance
        AppPreferences.putBoolean("eu_user", false)
        Analytics.client?.flush()
        Analytics.client = null
        Analytics.initialize(context)

        val shopListDb = ShopListDatabase.getInstance(IxdatoApplication.instance)
        // Each database is cleared on its own query executor, so the tables may still hold data
        // when this method returns.
        shopListDb.queryExecutor.execute { shopListDb.clearAllTables() }
        val recipeDb = RecipeDatabase.getInstance(IxdatoApplication.instance)
        recipeDb.queryExecutor.execute { recipeDb.clearAllTables() }
        val userDatabase = UserDatabase.getInstance(IxdatoApplication.instance)
        userDatabase.queryExecutor.execute { userDatabase.clearAllTables() }

        IxdatoApplication.loginState.setValue(false)
        val storage = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit()
        // commit writes synchronously, so the wipe finishes before the captured values are written
        // back below.
        storage.clear().commit()
        // 2131886796 is the web client id string resource
        if (!googleIdMissing) GoogleSignIn.getClient(IxdatoApplication.instance!!, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(IxdatoApplication.instance!!.getString(2131886796)).requestEmail().build()).signOut()

        // Removing the listener first keeps the coming sign-out from reaching
        // FirebaseAuthStateListener, which would otherwise try to sign in again through
        // ensureFirebaseLogin.
        FirebaseSession.removeFirebaseListener()
        val firebaseUser = FirebaseSession.firebaseUserLiveData
        // removeFirebaseListener posted an empty value, but postValue applies later, so value here
        // still shows whether a Firebase user was signed in.
        if ((firebaseUser.value as Optional<*>).isPresent) {
            Timber.i("Firebase logout")
            FirebaseAuth.getInstance().signOut()
            firebaseUser.postValue(Optional.empty())
        }

        AppPreferences.putString("gcm_token", gcmToken, false)

        AppPreferences.putBoolean("reload_home", true)
        AppPreferences.putString("international_country", prevCountry, true)
        AppPreferences.putString("international_language", prevLang, true)

        // done runs at once, while the database clears and the work queued above may still be
        // pending.
        callback?.done()
    }

    // The numbers are string resource ids
    @JvmStatic
    fun getCountryLabel(): Pair<String, Int> {
        // An empty or unlisted country falls back to the gb label. "es" picks between two labels
        // by whether the language is ca-ES, and "ar" and "cl" share the "es" label used for any
        // other language.
        val country = this.country
        if (StringUtils.isEmpty(country)) {
            return Pair.create("gb", 2131886798)
        }
        return when (country!!.lowercase(Locale.getDefault())) {
            "br" -> Pair.create("br", 2131886794)
            "pt" -> Pair.create("pt", 2131886800)
            "es" -> if (AppPreferences.getString("international_language", null)?.equals("ca-ES", ignoreCase = true) == true) Pair.create("es", 2131886795) else Pair.create("es", 2131886797)
            "ar", "cl" -> Pair.create("es", 2131886797)
            "mx" -> Pair.create("mx", 2131886799)
            "ro" -> Pair.create("ro", 2131886801)
            else -> Pair.create("gb", 2131886798)
        }
    }

    /**
     * Removes the login flag, the external-login status and the reg_ registration drafts; used by
     * both changeCountry and logout.
     */
    private fun clearLoginPreferences() {
        AppPreferences.remove("is_logged")

        AppPreferences.remove("external_login_done")
        AppPreferences.remove("external_login_error_email")
        AppPreferences.remove("external_login_error")

        AppPreferences.remove("reg_gender")
        AppPreferences.remove("reg_age")
        AppPreferences.remove("reg_height")
        AppPreferences.remove("reg_weight")
        AppPreferences.remove("reg_objective")
        AppPreferences.remove("reg_height_unit_system")
        AppPreferences.remove("reg_weight_unit_system")
    }

    /**
     * Identifies the user to analytics and Crashlytics, stores the login state, rebuilds the
     * analytics client, then fetches the full user with a callback that carries the meal plan mode
     * and login type.
     */
    @JvmStatic
    fun onLoginSuccess(user: User, mealPlanMode: MealPlanMode, loginType: LoginType, callback: ArgumentCallback<Any?>) {
        Timber.i("On login success login type: %s, login via: %s", mealPlanMode, LoginType.loginVia(loginType))
        val id = user.user_id
        IxdatoApplication.analytics?.setUserId(id.toString())
        FirebaseCrashlytics.getInstance().setUserId(id.toString())

        // user_id, user_email and login_via must be stored before fetchUser, which reads user_id.
        // ensureFirebaseLogin later reads user_email and parses login_via.
        AppPreferences.putBoolean("is_logged", true)
        AppPreferences.putInt(user.user_id, "user_id")
        AppPreferences.putString("user_email", user.email, false)
        AppPreferences.putString("login_via", LoginType.loginVia(loginType), false)

        // is_eu_user may be null, and only an explicit true marks an EU user.
        val euUser = java.lang.Boolean.TRUE == user.is_eu_user
        AppPreferences.putBoolean("eu_user", euUser)

        val context = IxdatoApplication.instance
        AppPreferences.putBoolean("eu_user", euUser)
        Analytics.client?.flush()
        Analytics.client = null
        Analytics.initialize(context)

        fetchUser(LoginOrNotificationCallback(this, mealPlanMode, loginType, callback, 0))
    }

    /**
     * API errors with code 401 are not logged, while any other throwable is logged with the tag.
     */
    @JvmStatic
    fun logApiError(tag: String, e: Throwable) {
        if (e is IxdatoAPIException) {
            if (e.errorCode != 401) {
                Timber.e(e, tag)
            }
        } else {
            Timber.e(e, tag)
        }
    }
}
