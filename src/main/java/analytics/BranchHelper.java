package analytics;

import android.app.Activity;
import android.net.Uri;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.SplashScreenActivity;

import org.json.JSONObject;

import app.base.UserSession;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import timber.log.Timber;

/**
 * Starts the Branch session of the screens that open links, and opens the in-app deep link that a
 * clicked Branch link carries (its "$android_deeplink_path" or "$deeplink_path", e.g.
 * "recipes?recipe_id=42", as the share links set it).
 */
public final class BranchHelper {
    private BranchHelper() {
    }

    /**
     * Starts the session for the link that opened the activity (null: none) and, when the link was
     * a Branch link with a deep-link path, opens that path in the activity.
     */
    public static void handleIntentData(Uri data, Activity activity) {
        // A link of the app's own scheme that opened the launcher screen: with a saved login the
        // splash hands it to Home after the login, else it is opened here (the partner-group register).
        if (data != null && "ixdato".equals(data.getScheme()) && activity instanceof SplashScreenActivity) {
            if (UserSession.hasSavedCredentials()) {
                ((SplashScreenActivity) activity).deepLinkUri = data;
            } else {
                IxdatoApplication.handleDeepLink(activity, data, false);
            }
        }
        if (Branch.getInstance() == null) {
            return;
        }
        Branch.sessionBuilder(activity)
                .withCallback((referringParams, error) -> openDeepLink(activity, referringParams, error))
                .withData(data)
                .init();
    }

    /**
     * Starts a session without link data; callback (may be null) gets the session's link data.
     * isReferrable: whether this session may count as a referral (true for a normal start).
     */
    public static void setup(Branch.BranchReferralInitListener callback, boolean isReferrable) {
        if (Branch.getInstance() == null) {
            return;
        }
        Timber.d("Branch session setup, referrable: %s", isReferrable);
        Branch.sessionBuilder(null).withCallback(callback).init();
    }

    private static void openDeepLink(Activity activity, JSONObject referringParams, BranchError error) {
        if (error != null) {
            Timber.w("Branch session error: %s", error.getMessage());
            return;
        }
        if (referringParams == null || !referringParams.optBoolean("+clicked_branch_link", false)) {
            return;
        }
        String path = referringParams.optString("$android_deeplink_path", referringParams.optString("$deeplink_path", ""));
        if (path.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        Timber.d("Branch deep link path %s", path);
        IxdatoApplication.handleDeepLink(activity, Uri.parse("ixdato://" + path), false);
    }
}
