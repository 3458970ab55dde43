package app.base

import androidx.lifecycle.D_2
import com.bumptech.glide.f_2
import com.google.firebase.auth.FirebaseAuth
import preferences.AppPreferences
import timber.log.Timber
import utils.SecureStorage
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Optional

object FirebaseSession {
    val firebaseUserLiveData = D_2(Optional.ofNullable(FirebaseAuth.getInstance().currentUser))
    var authStateListener: FirebaseAuthStateListener? = null
    var firebaseLoginInProgress = false

    fun addFirebaseListener() {
        if (authStateListener == null) {
            authStateListener = FirebaseAuthStateListener()
            FirebaseAuth.getInstance().addAuthStateListener(authStateListener!!)
        }
    }

    fun removeFirebaseListener() {
        authStateListener?.let {
            FirebaseAuth.getInstance().removeAuthStateListener(it)
        }
        authStateListener = null
        firebaseUserLiveData.i(Optional.empty())
    }

    fun ensureFirebaseLogin() {
        if (authStateListener == null) return
        if (firebaseLoginInProgress) return
        val needsFirebaseLogin = UserSession.isPremium() || AppPreferences.getBoolean("user_has_chat", false)
        val isLoggedInInFirebase = (firebaseUserLiveData.d() as Optional<*>).isPresent
        Timber.d(
            "Checking if Firebase login is required. needsFirebaseLogin: %s, isLoggedInInFirebase: %s",
            needsFirebaseLogin,
            isLoggedInInFirebase
        )
        if (needsFirebaseLogin && !isLoggedInInFirebase) {
            var email = AppPreferences.getString("user_email", null)
            if (email == null) {
                email = SecureStorage.get("__USERNAME__")
            }
            if (email == null || email.isEmpty()) {
                throw IllegalStateException("Email not found, aborting firebase login.")
            }
            val loginViaValue = AppPreferences.getString("login_via", null)
            val loginVia: f_2? = if (loginViaValue!!.equals("email", ignoreCase = true)) {
                EmailLogin
            } else if (loginViaValue.equals("google", ignoreCase = true)) {
                GoogleLoginType
            } else if (loginViaValue.startsWith("external-", ignoreCase = true)) {
                val groupCode = loginViaValue.replace("external-", "")
                if (groupCode.isNotEmpty()) {
                    ExternalLogin(groupCode)
                } else {
                    null
                }
            } else {
                null
            }
            if (loginVia == null) {
                throw IllegalStateException("It was not possible to parse the login via preference. Value: $loginViaValue")
            } else if (loginVia is EmailLogin || loginVia is ExternalLogin) {
                val password = SecureStorage.get("__PASSWORD__")
                if (password == null || password.isEmpty()) {
                    throw IllegalStateException("User logged in with email but password not available to do firebase login")
                }
                Timber.i("Firebase login with password")
                signInFirebase(email, password, loginVia)
            } else if (loginVia is GoogleLoginType) {
                val googleId = AppPreferences.getString("google_id", null)
                if (googleId == null || googleId.isEmpty()) {
                    throw IllegalStateException("User logged in with google but googleId not available to do firebase login")
                }
                Timber.i("Firebase login with googleId")
                signInFirebase(email, googleId, loginVia)
            }
        }
    }

    fun signInFirebase(email: String, credential: String, loginVia: f_2) {
        val hash = try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(credential.toByteArray(Charsets.UTF_8))
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0".plus(h)
                hexString.append(h)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            ""
        }

        if (email.isNotEmpty() && hash.isNotEmpty()) {
            firebaseLoginInProgress = true
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, hash)
                .addOnSuccessListener {
                    firebaseLoginInProgress = false
                }
                .addOnFailureListener { exception ->
                    firebaseLoginInProgress = false
                    Timber.e(exception)
                }
        }
    }
}
