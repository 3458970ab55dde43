/*
 * Holds a home fragment, a view, a boolean flag and a completion callback as final fields for a
 * ViewCallback; it declares no methods of its own.
 */
package app.home;

import android.view.View;

import com.a2t.a2tlib.tools.DoneCallback;

import app.dispatch.ViewCallback;

public final class DietLoadCallbackHolder implements ViewCallback {
    public final HomeFragment fragment;
    public final View view;
    public final boolean flag;
    public final DoneCallback callback;


    public DietLoadCallbackHolder(HomeFragment fragment, View view, boolean flag, DoneCallback callback) {
        this.fragment = fragment;
        this.view = view;
        this.flag = flag;
        this.callback = callback;
    }
}
