// Stands in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth), which no registry serves here. A
// plain sign-in service kept in memory: accounts are created and signed in with e-mail and password, the signed-in
// user is the current user until signOut, and auth-state listeners hear of each change on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    /** Told of the current user when added, and again after every sign-in and sign-out. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final class Account {
        final FirebaseUser user;
        final String password;

        Account(FirebaseUser user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Passwords of any length are accepted, while Firebase rejects one shorter than six characters
     * as weak. A taken e-mail fails with a plain FirebaseAuthException here, where Firebase uses
     * FirebaseAuthUserCollisionException.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            String key = email.trim().toLowerCase(Locale.ROOT);
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email.trim());
            accounts.put(key, new Account(user, password));
            currentUser = user;
        }
        Log.i(TAG, "created and signed in " + user.getEmail());
        notifyListeners();
        // The returned Task is already complete, whereas Firebase's completes later, once the
        // service replies.
        return Tasks.forResult(new SignInResult(user));
    }

    /**
     * Failures come back as plain FirebaseAuthException, where Firebase uses
     * FirebaseAuthInvalidUserException and FirebaseAuthInvalidCredentialsException, so instanceof
     * checks on those subclasses never match here.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            Account account = accounts.get(email.trim().toLowerCase(Locale.ROOT));
            if (account == null) {
                Log.i(TAG, "sign-in failed, no account for " + email);
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier."));
            }
            if (!account.password.equals(password)) {
                Log.i(TAG, "sign-in failed, wrong password for " + email);
                return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            user = account.user;
            currentUser = user;
        }
        Log.i(TAG, "signed in " + user.getEmail());
        notifyListeners();
        return Tasks.forResult(new SignInResult(user));
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            Log.i(TAG, "signed out " + currentUser.getEmail());
            currentUser = null;
        }
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        mainHandler.post(() -> {
            for (AuthStateListener listener : listeners) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static final class SignInResult implements AuthResult {
        private final FirebaseUser user;

        SignInResult(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
