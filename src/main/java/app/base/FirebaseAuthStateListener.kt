/*
 * Reacts to Firebase sign-in changes by posting the current user, or empty, to FirebaseSession's
 * LiveData. When signed in it starts chat; when signed out it removes chat listeners and asks
 * FirebaseSession to sign in again.
 */
package app.base

import app.chat.ChatManager
import com.google.firebase.auth.FirebaseAuth
import timber.log.Timber
import java.util.Optional

class FirebaseAuthStateListener : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(authState: FirebaseAuth) {
        val loggedIn = authState.currentUser != null
        Timber.d(
            "Firebase login status change: ${if (loggedIn) "logged in" else "anonymous"}"
        )
        FirebaseSession.firebaseUserLiveData.postValue(Optional.ofNullable(authState.currentUser))

        if (loggedIn) {
            ChatManager.instance.start()
        } else {
            ChatManager.instance.removeListeners()
            FirebaseSession.ensureFirebaseLogin()
        }
    }
}
