package app.base

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Message
import android.preference.PreferenceManager
import android.util.Pair
import app.ixdato.ui.MultiActionCallback
import callbacks.RefreshCallback
import callbacks.UserRequestCallback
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
import com.bumptech.glide.f_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import config.CountryConfig
import countries.CountryRegistry
import events.EventTracker
import org.json.JSONException
import org.json.JSONObject
import preferences.AppPreferences
import timber.log.Timber
import tracker.TokenDescription
import utils.Analytics
import utils.CountryDetector
import utils.SecureStorage
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Optional
import java.util.concurrent.ExecutionException

object UserSession {
    @JvmField
    var user: User? = null

    init {
        ChatChannel()
    }

    var chatChannels = ArrayList<Any?>()
    val userCallbacks = ArrayList<ArgumentCallback>()

    fun getUserId(): Int {
        return AppPreferences.getInt("user_id", -1)
    }

    fun setUser(u: User?) {
        user = u
        val userDb = UserDatabase.getInstance(IxdatoApplication.instance).userDao()
        if (user != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val editor = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit()
            editor.putLong("profile_update_timestamp", currentTimeMillis)
            editor.apply()
            UserDatabase.executor.execute { userDb.insert(user) }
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
            UserDatabase.executor.execute(userDb::deleteAll)
        }
    }

    fun isPremium(): Boolean {
        return AppPreferences.getBoolean("is_premium_0", false)
    }

    fun hasSavedCredentials(): Boolean {
        val email = SecureStorage.get("__USERNAME__")
        val password = SecureStorage.get("__PASSWORD__")
        val googleId = SecureStorage.get("google_id")
        val googleToken = SecureStorage.get("google_token")
        val userId = getUserId()
        return userId != -1 && (StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(password) || StringUtils.isNotEmpty(googleId) && StringUtils.isNotEmpty(googleToken))
    }

    fun onRegisterSuccess(type: String, userId: Int?) {
        AppPreferences.putInt(userId, "user_id")

        AppPreferences.putBoolean("tutorials_enabled", true)

        val emailConsented = AppPreferences.getString("reg_email_marketing_consented", "0")
        Analytics.setProfileProperty("registered_date", Date(), false, true)
        val yes: Boolean? = true
        Analytics.setProfileProperty("email_consented", yes, false, true)
        Analytics.setProfileProperty("email_marketing_consented", emailConsented, false, true)
        Analytics.setProfileProperty("user_id", userId, true, true)
        Analytics.setProfileProperty("region", Locale.getDefault().country, false, true)

        Analytics.track(null, "Register")

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, type)
        FirebaseAnalytics.getInstance(IxdatoApplication.instance).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)

        val currentUserId = getUserId()
        val country = AppPreferences.getString("international_country", null)
        val props = HashMap<String, Any?>()
        props.put("user_id", currentUserId)
        props.put("country", country)
        EventTracker.getInstance()
        EventTracker.logEvent("app", "register", props)
    }

    fun fetchUser(callback: ArgumentCallback) {
        if (getUserId() == -1) {
            val e = IllegalStateException("Trying to fetch the user without having user ID.")
            Timber.e(IllegalStateException("Trying to fetch the user without having user ID."))
            callback.error("Trying to fetch the user without having user ID.", e)
            return
        }
        val api = APIHelper.getInstance()
        api.getUser(getUserId().toString(), UserRequestCallback(3, this, callback))
    }

    fun logoutRemote(callback: MultiActionCallback) {
        val api = APIHelper.getInstance()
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
        val api = APIHelper.getInstance()
        if (StringUtils.isNotEmpty(token)) {
            api.unregisterPushToken(userId, token, MultiActionCallback(5, this, wrapper))
        } else {
            logoutRemote(wrapper)
        }
    }

    val fullName: String
        get() {
            val localUser = user
            return if (localUser != null) {
                localUser.first_name +
                        if (StringUtils.isNotEmpty(localUser.last_name)) " " + localUser.last_name
                        else ""
            } else {
                ""
            }
        }

    fun refreshUser() {
        fetchUser(RefreshCallback(1))
    }

    fun whenUserAvailable(callback: ArgumentCallback) {
        if (!userCallbacks.contains(callback)) userCallbacks.add(callback)
        user?.let {
            try {
                callback.done(it)
            } catch (e: Throwable) {
                Timber.e(e, "exception executing user callback")
            }
        }
    }

    fun initCountry(context: ContextWrapper) {
        val storedCountry = country
        if (storedCountry == null || storedCountry.isEmpty()) {
            var country = CountryDetector.detectCountry()
            Timber.d("Device: " + CountryDetector.deviceCountry + " Language: " + CountryDetector.languageCountry + " Network: null Final: " + CountryDetector.finalCountry)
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
            map.put("location", if (StringUtils.isNotEmpty(networkCountry)) networkCountry!! else "")
            map.put("country", if (StringUtils.isNotEmpty(CountryDetector.finalCountry)) CountryDetector.finalCountry.uppercase(Locale.getDefault()) else "")
            Analytics.setProfileProperties(Analytics.toJson(map), false, true)
            changeCountry(context, country, false)
            Timber.v("country: %s", country)
        } else {
            Timber.v("stored country: %s", storedCountry)
        }
    }

    fun changeCountry(context: Context, country: String?, appStartup: Boolean) {
        Timber.d("Changed country %s", country)
        val previousCountry = this.country
        if (StringUtils.isEmpty(previousCountry) ||
            (StringUtils.isNotEmpty(previousCountry) && !previousCountry!!.equals(country, true))
        ) {
            Timber.d("changing country from: " + previousCountry + " to " + country)
            AppPreferences.putString("international_country", country, true)
            val config = CountryConfig.getInstance()
            var configCountry: String?
            if (country != null) {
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
            CountryConfig.getInstance()
            CountryConfig.cache.remove(country)
            APIHelper.getInstance().configureCountry()
            clearLoginPreferences()
            val extras = JSONObject()
            try {
                extras.put("SelectedCountry", country!!.uppercase(Locale.getDefault()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (appStartup) Analytics.track(extras, "ChangeCountry")
            Analytics.client?.flush()
            Analytics.client = null
            Analytics.initialize(context)
            if (appStartup) {
                val installData = com.bumptech.glide.d_2.f
                if (installData != null) {
                    Analytics.track(installData, "Install")
                    com.bumptech.glide.d_2.f = null
                }
                Analytics.track(extras, "ChangeCountry")
            }
        }
    }

    val country: String?
        get() = AppPreferences.getString("international_country", null)

    fun logout(callback: SimpleCallback?) {
        val prevCountry = country
        val prevLang = AppPreferences.getString("international_language", "en")
        val googleIdMissing = AppPreferences.getString("google_id", "").isEmpty()
        val gcmToken = AppPreferences.getString("gcm_token", "")

        ChatManager.instance.removeListeners()

        val currentUser = user
        val countryCode = CountryConfig.getInstance().countryCode
        if (currentUser != null && countryCode != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(currentUser.user_id.toString() + "_" + countryCode)
        }

        clearLoginPreferences()

        setUser(null)

        userCallbacks.clear()

        DietCache.lastDietResponse = null
        DietCache.myDietDay = null
        DietCache.pendingCallback = null
        DietCache.currentPlan = null
        com.bumptech.glide.c_2.a = null

        val client = Analytics.client
        if (client != null) {
            val identity = client.identity
            synchronized(identity.superPropertiesLock) {
                identity.superProperties = JSONObject()
                identity.storeSuperProperties()
            }
            client.flush()
            // Reset the analytics client: wipe its stored state and re-identify
            synchronized(identity) {
                try {
                    val editor = (identity.preferences.get() as SharedPreferences).edit()
                    editor.clear()
                    editor.apply()
                    identity.reloadSuperProperties()
                    identity.reloadIdentities()
                } catch (e: ExecutionException) {
                    throw RuntimeException(e.cause)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e.cause)
                }
            }
            val messages = client.messages()
            val description = TokenDescription(client.token)
            val message = Message.obtain()
            message.what = 7
            message.obj = description
            messages.worker.runMessage(message)
            client.identify(identity.getDistinctId(), false)
            client.flush()
            Analytics.client = null
        }

        AppPreferences.putBoolean("eu_user", false)
        val context = IxdatoApplication.instance
        AppPreferences.putBoolean("eu_user", false)
        Analytics.client?.flush()
        Analytics.client = null
        Analytics.initialize(context)

        val shopListDb = ShopListDatabase.getInstance(IxdatoApplication.instance)
        shopListDb.getQueryExecutor().execute { shopListDb.clearAllTables() }
        val recipeDb = RecipeDatabase.getInstance(IxdatoApplication.instance)
        recipeDb.getQueryExecutor().execute { recipeDb.clearAllTables() }
        val userDatabase = UserDatabase.getInstance(IxdatoApplication.instance)
        userDatabase.getQueryExecutor().execute { userDatabase.clearAllTables() }

        IxdatoApplication.loggedIn.l(false)
        val storage = PreferenceManager.getDefaultSharedPreferences(IxdatoApplication.instance).edit()
        storage.clear().commit()
        // 2131886796 is the web client id string resource
        if (!googleIdMissing) GoogleSignIn.getClient(IxdatoApplication.instance, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(IxdatoApplication.instance.getString(2131886796)).requestEmail().build()).signOut()

        FirebaseSession.removeFirebaseListener()
        val firebaseUser = FirebaseSession.firebaseUserLiveData
        if ((firebaseUser.d() as Optional<*>).isPresent) {
            Timber.i("Firebase logout")
            FirebaseAuth.getInstance().signOut()
            firebaseUser.i(Optional.empty())
        }

        AppPreferences.putString("gcm_token", gcmToken, false)

        AppPreferences.putBoolean("reload_home", true)
        AppPreferences.putString("international_country", prevCountry, true)
        AppPreferences.putString("international_language", prevLang, true)

        callback?.done()
    }

    // The numbers are string resource ids
    fun getCountryLabel(): Pair<String, Int> {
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

    fun onLoginSuccess(user: User, mealPlanMode: MealPlanMode, loginType: f_2, callback: ArgumentCallback) {
        Timber.i("On login success login type: %s, login via: %s", mealPlanMode, com.bumptech.glide.e_2.W(loginType))
        val id = user.user_id
        IxdatoApplication.analytics.setUserId(id.toString())
        FirebaseCrashlytics.getInstance().setUserId(id.toString())

        AppPreferences.putBoolean("is_logged", true)
        AppPreferences.putInt(user.user_id, "user_id")
        AppPreferences.putString("user_email", user.email, false)
        AppPreferences.putString("login_via", com.bumptech.glide.e_2.W(loginType), false)

        val euUser = java.lang.Boolean.TRUE == user.is_eu_user
        AppPreferences.putBoolean("eu_user", euUser)

        val context = IxdatoApplication.instance
        AppPreferences.putBoolean("eu_user", euUser)
        Analytics.client?.flush()
        Analytics.client = null
        Analytics.initialize(context)

        fetchUser(LoginOrNotificationCallback(this, mealPlanMode, loginType, callback, 0))
    }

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
