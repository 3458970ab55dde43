/*
 * Receives the result of a conditions request for a PrivacyFragment and posts the follow-up work
 * to the UI thread. Both the success and error paths first check that the fragment still has an
 * activity and is added, so nothing runs against a detached fragment.
 */
package onboarding;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.pelrolor.ixdato.api.APIResponses;

import app.color.TaskRunnable;
import app.core.InitRunnable;

public final class ConditionsCallback extends ArgumentCallback
{
    public final PrivacyFragment fragment;

    public ConditionsCallback(PrivacyFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void done(Object otherResult)
    {
        // The result is cast to ConditionsConfig, so any other result type throws
        // ClassCastException here.
        APIResponses.ConditionsConfig conditions = (APIResponses.ConditionsConfig) otherResult;

        Fragment fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        if (activity != null && fragment.isAdded())
        {
            activity.runOnUiThread(new TaskRunnable(21, this, conditions));
        }
    }

    @Override
    public void error(String msg, Throwable err)
    {
        // The error is dropped when the fragment has no activity or is no longer added.
        final Activity activity = this.fragment.getActivity();
        if (activity != null && this.fragment.isAdded())
        {
            activity.runOnUiThread(new InitRunnable(1));
        }
    }
}
