// Stands in for the Branch SDK's entry class as the app's renamed code names it (app.branch.BranchSdk: the app builds
// the instance itself, as Branch.getAutoInstance does); Branch is an outside product that no registry serves here.
// The instance is the io.branch.referral.Branch stand-in.
package app.branch;

import android.content.Context;

import io.branch.referral.Branch;

public final class BranchSdk {
    /** The SDK's version tag, logged when logging is enabled. */
    public static final String message = "io.branch.sdk.android:library stand-in (stubs/branch)";
    public static Branch instance;

    private BranchSdk() {
    }

    public static void configure(boolean testMode) {
        if (testMode) {
            Branch.enableTestMode();
        } else {
            Branch.disableTestMode();
        }
    }

    public static Branch createInstance(Context context, String branchKey) {
        return Branch.getAutoInstance(context, branchKey);
    }
}
