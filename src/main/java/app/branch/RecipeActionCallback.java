/*
 * Callbacks for the result, reset, destroy and share-tracking events of an action.
 */
package app.branch;

import io.branch.referral.BranchError;

public interface RecipeActionCallback {
    void onDestroy();

    void onReset();

    void onResult(String text, String label, BranchError detail);

    void trackShare(String str);
}
