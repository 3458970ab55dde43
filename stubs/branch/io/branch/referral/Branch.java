// Stands in for the Branch deep-linking SDK (io.branch.referral.Branch), which no registry serves here: a plain
// stand-in with no server. Session init hands the app the link data of the intent that opened the activity (the link,
// its query parameters, whether a link was clicked and whether this is the first session) on the main thread;
// request metadata is kept for the requests the service would send.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.branch.BranchConfig;
import app.branch.LogLevel;

public class Branch {
    private static Branch branchReferral;
    private static boolean testMode;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private final Context context;
    private final String branchKey;
    private final JSONObject requestMetadata = new JSONObject();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JSONObject latestReferringParams = new JSONObject();
    private boolean sessionStarted;

    private Branch(Context context, String branchKey) {
        this.context = context;
        this.branchKey = branchKey;
        BranchConfig.log(LogLevel.INFO, "Branch stand-in created" + (branchKey == null ? " without a branch key" : "") + (testMode ? " in test mode" : ""));
    }

    /** The instance made by getAutoInstance, or null before it. */
    public static synchronized Branch getInstance() {
        if (branchReferral == null) {
            BranchConfig.log(LogLevel.ERROR, "Branch instance is not created yet. Make sure you call getAutoInstance(Context).");
        }
        return branchReferral;
    }

    /** Makes the instance with the key of the manifest's io.branch.sdk.BranchKey meta-data (".test" in test mode). */
    public static synchronized Branch getAutoInstance(Context context) {
        return getAutoInstance(context, readBranchKey(context));
    }

    public static synchronized Branch getAutoInstance(Context context, String branchKey) {
        if (branchReferral == null) {
            branchReferral = new Branch(context.getApplicationContext(), branchKey);
        }
        return branchReferral;
    }

    public static void enableTestMode() {
        testMode = true;
    }

    public static void disableTestMode() {
        testMode = false;
    }

    private static String readBranchKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            String key = testMode ? info.metaData.getString("io.branch.sdk.BranchKey.test") : null;
            return key != null ? key : info.metaData.getString("io.branch.sdk.BranchKey");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Adds (or, with a null value, removes) a key sent with every request. */
    public void setRequestMetadata(String key, String value) {
        if (key == null) {
            return;
        }
        synchronized (requestMetadata) {
            if (value == null) {
                requestMetadata.remove(key);
                return;
            }
            try {
                requestMetadata.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    /** The key of the manifest's io.branch.sdk.BranchKey meta-data (null without one); links carry it. */
    public String getBranchKey() {
        return branchKey;
    }

    /** The metadata object itself, which the app's renamed code also reads and fills. */
    public JSONObject getRequestMetadata() {
        return requestMetadata;
    }

    /** The link data of the latest session init (empty before one). */
    public synchronized JSONObject getLatestReferringParams() {
        try {
            return new JSONObject(latestReferringParams.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        Branch branch = getInstance();
        if (branch == null) {
            throw new IllegalStateException("Branch instance is not created yet. Make sure you call getAutoInstance(Context).");
        }
        return branch.new InitSessionBuilder(activity);
    }

    /** Link data of an opening link: the link, each query parameter, and the session flags. */
    synchronized JSONObject startSession(Uri link) {
        JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", link != null);
            params.put("+is_first_session", !sessionStarted);
            if (link != null) {
                params.put("~referring_link", link.toString());
                if (link.isHierarchical()) {
                    for (String name : link.getQueryParameterNames()) {
                        params.put(name, link.getQueryParameter(name));
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        sessionStarted = true;
        latestReferringParams = params;
        BranchConfig.log(LogLevel.DEBUG, "session started: " + params);
        return params;
    }

    public class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;
        private boolean dataSet;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        /** The opening link; without it, the data of the activity's intent. */
        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            this.dataSet = true;
            return this;
        }

        public void init() {
            Uri link = dataSet ? data : (activity != null && activity.getIntent() != null ? activity.getIntent().getData() : null);
            JSONObject params = startSession(link);
            BranchReferralInitListener listener = callback;
            if (listener != null) {
                mainHandler.post(() -> listener.onInitFinished(params, null));
            }
        }

        /** A new session for a new intent of the same activity (onNewIntent). */
        public void reInit() {
            init();
        }
    }
}
