package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.UserSession;

import timber.log.Timber;

/**
 * Small shared helpers: text joins, log lines, view inflation, fragment transactions and the
 * signed-in user's id for API calls.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /**
     * Joins the three values as text, in the order given.
     */
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /**
     * A builder that already holds first and then second, for the caller to append more.
     */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logVerbose(String message) {
        Timber.v(message);
    }

    /**
     * Logs message followed by the exception's own message.
     */
    public static void logException(Throwable throwable, StringBuilder message) {
        message.append(": ").append(throwable.getMessage());
        Timber.e(throwable, message.toString());
    }

    /**
     * Inflates layoutId with the inflater of parent's context into root.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Starts a transaction on fragmentManager; owner is the manager the caller holds (the same
     * one).
     */
    public static FragmentTransaction beginTransaction(FragmentManager owner, FragmentManager fragmentManager) {
        return fragmentManager.beginTransaction();
    }

    /**
     * Starts a transaction whose adds, removes and back-stack pops play the given animations.
     */
    public static FragmentTransaction beginAnimatedTransaction(FragmentManager fragmentManager, int enter, int exit, int popEnter, int popExit) {
        return fragmentManager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit);
    }

    /**
     * The signed-in user's id (-1 when nobody is signed in), as the API calls take it.
     */
    public static Integer getUserId(UserSession session) {
        return Integer.valueOf(session.getUserId());
    }
}
