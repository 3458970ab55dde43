/*
 * Receives a FragmentActivity whenever a request manager is fetched for it.
 */
package app.requests;

import androidx.fragment.app.FragmentActivity;

public interface FragmentAttachListener {

    void onFragmentAttached(FragmentActivity activity);
}
