/*
 * Keeps the app signed in to Firebase for users who need chat, using credentials saved at app
 * login. addFirebaseListener registers a FirebaseAuthStateListener, whose signed-out callback
 * calls ensureFirebaseLogin. That method uses preferences to decide whether a Firebase account is
 * needed and picks email, external or Google credentials from the stored login_via value.
 * signInFirebase hashes the chosen credential and uses the hash as the Firebase password.
 * authStateListener also acts as an on/off switch: after removeFirebaseListener,
 * ensureFirebaseLogin does nothing.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import callbacks.CallbackAction
import com.google.firebase.auth.FirebaseAuth
import app.prefs.AppPreferences
import timber.log.Timber
import util.CredentialStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Optional

object FirebaseSession {
    /**
     * Starts from the Firebase user present when this object is first used, and an empty Optional
     * means signed out. Updates arrive through postValue, so value lags until the main thread
     * applies them.
     */
    val firebaseUserLiveData = MutableLiveData(Optional.ofNullable(FirebaseAuth.getInstance().currentUser))
    var authStateListener: FirebaseAuthStateListener? = null
    /**
     * Set before a sign-in request and cleared here only when the request fails; while it is true,
     * ensureFirebaseLogin returns early.
     */
    var firebaseLoginInProgress = false

    @JvmStatic
    fun addFirebaseListener() {
        // A second registration is skipped, so repeated calls add only one listener.
        if (authStateListener == null) {
            authStateListener = FirebaseAuthStateListener()
            FirebaseAuth.getInstance().addAuthStateListener(authStateListener!!)
        }
    }

    @JvmStatic
    fun removeFirebaseListener() {
        authStateListener?.let {
            FirebaseAuth.getInstance().removeAuthStateListener(it)
        }
        authStateListener = null
        firebaseUserLiveData.postValue(Optional.empty())
    }

    @JvmStatic
    fun ensureFirebaseLogin() {
        // Without a registered listener, or with a request already pending, no new sign-in starts.
        if (authStateListener == null) return
        if (firebaseLoginInProgress) return
        // Firebase login is needed only for premium users or for users flagged with user_has_chat.
        val needsFirebaseLogin = UserSession.isPremium() || AppPreferences.getBoolean("user_has_chat", false)
        val isLoggedInInFirebase = (firebaseUserLiveData.value as Optional<*>).isPresent
        Timber.d(
            "Checking if Firebase login is required. needsFirebaseLogin: %s, isLoggedInInFirebase: %s",
            needsFirebaseLogin,
            isLoggedInInFirebase
        )
        if (needsFirebaseLogin && !isLoggedInInFirebase) {
            var email = AppPreferences.getString("user_email", null)
            if (email == null) {
                email = CredentialStore.getString("__USERNAME__")
            }
            if (email == null || email.isEmpty()) {
                throw IllegalStateException("Email not found, aborting firebase login.")
            }
            val loginViaValue = AppPreferences.getString("login_via", null)
            // Example: "google" selects GoogleLoginType and "external-abc" gives
            // ExternalLogin("abc"). "external-" alone or an unknown value leaves null, which
            // throws below.
            val loginVia: LoginType? = if (loginViaValue!!.equals("email", ignoreCase = true)) {
                ImageRequestOptions.defaults
            } else if (loginViaValue.equals("google", ignoreCase = true)) {
                GoogleLoginType.INSTANCE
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
            } else if (loginVia is ImageRequestOptions || loginVia is ExternalLogin) {
                val password = CredentialStore.getString("__PASSWORD__")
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

    /**
     * The Firebase password is the lowercase hex MD5 of the credential, 32 characters long, so the
     * raw credential is not passed as the password.
     */
    fun signInFirebase(email: String, credential: String, loginVia: LoginType) {
        val hash = try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(credential.toByteArray(Charsets.UTF_8))
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps signed bytes to 0..255, and padding keeps two digits per
                // byte: byte -1 gives "ff", and byte 10 gives "a", padded to "0a".
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0".plus(h)
                hexString.append(h)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e)
            ""
        }

        // If the digest algorithm is unavailable, the hash is empty, no request is made and the
        // flag stays untouched.
        if (email.isNotEmpty() && hash.isNotEmpty()) {
            firebaseLoginInProgress = true
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, hash)
                .addOnSuccessListener { CallbackAction(loginVia, 3)(it) }
                .addOnFailureListener { exception ->
                    firebaseLoginInProgress = false
                    Timber.e(exception)
                }
        }
    }
}
