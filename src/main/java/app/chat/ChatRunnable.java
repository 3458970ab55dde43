/*
 * Applies the login state from saved credentials to a ChatFragment. Any id other than 0 wraps that
 * work in a new id-0 runnable and posts it to the activity's UI thread. The update is dropped when
 * the fragment has no activity, for example after it is detached.
 */
package app.chat;

import android.app.Activity;

import app.base.UserSession;

/**
 * Modo 0 aplica o estado de login ao fragmento; os demais agendam isso na thread de UI.
 */
public final class ChatRunnable implements Runnable {
    public final int runnableId;

    public final ChatFragment fragment;

    public ChatRunnable(ChatFragment fragment, int runnableId) {
        this.runnableId = runnableId;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.runnableId) {
            case 0:
                boolean loggedIn = UserSession.hasSavedCredentials();
                this.fragment.setLoggedIn(loggedIn);
                break;
            default:
                ChatRunnable task = new ChatRunnable(this.fragment, 0);
                ChatFragment fragment = this.fragment;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(task);
                    break;
                }
                break;
        }
    }
}
