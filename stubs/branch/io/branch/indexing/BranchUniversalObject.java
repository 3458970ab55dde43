// Stands in for the Branch SDK's BranchUniversalObject (io.branch.indexing), which no registry serves here: the
// content a link is made for (canonical id, title, description, image, index modes) and its share sheet. The
// stand-in's share sheet is the system chooser: it makes a long link that carries the content, the feature and the
// control parameters as query parameters (the Branch stand-in's session init hands them back to the app when the link
// opens it) and shares the sheet's message with the link through an ACTION_SEND chooser. The listener (the app's
// renamed share listener) hears when the sheet is shown, the channel chosen, the shared link, and when it closes.
package io.branch.indexing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

import app.branch.BranchConfig;
import app.branch.LogLevel;
import app.branch.RecipeActionCallback;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class BranchUniversalObject {
    /** Long links: the link service's host and the app's key, then the link data as query parameters. */
    private static final String LONG_LINK_BASE = "https://bnc.lt/a/";
    private static final String ACTION_CHANNEL_CHOSEN = "io.branch.referral.SHARE_CHANNEL_CHOSEN";
    /** BranchError code of a share sheet that could not be shown. */
    private static final int ERR_BRANCH_NO_SHARE_OPTION = -110;

    /** The receiver of the chooser that is open, if any: a new sheet closes it. */
    private static BroadcastReceiver openSheet;
    private static Runnable openSheetDismissed;

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private CONTENT_INDEX_MODE localIndexMode = CONTENT_INDEX_MODE.PUBLIC;

    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        this.indexMode = indexMode;
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE localIndexMode) {
        this.localIndexMode = localIndexMode;
        return this;
    }

    /** The long link of this content with the link properties. */
    private String buildLink(LinkProperties linkProperties) {
        Branch branch = Branch.getInstance();
        String key = branch != null && branch.getBranchKey() != null ? branch.getBranchKey() : "no_key";
        Uri.Builder link = Uri.parse(LONG_LINK_BASE + key).buildUpon();
        if (linkProperties.getFeature() != null) {
            link.appendQueryParameter("~feature", linkProperties.getFeature());
        }
        appendIfSet(link, "$canonical_identifier", canonicalIdentifier);
        appendIfSet(link, "$og_title", title);
        appendIfSet(link, "$og_description", description);
        appendIfSet(link, "$og_image_url", imageUrl);
        link.appendQueryParameter("$publicly_indexable", String.valueOf(indexMode == CONTENT_INDEX_MODE.PUBLIC));
        link.appendQueryParameter("$locally_indexable", String.valueOf(localIndexMode == CONTENT_INDEX_MODE.PUBLIC));
        for (Map.Entry<String, String> parameter : linkProperties.getControlParams().entrySet()) {
            appendIfSet(link, parameter.getKey(), parameter.getValue());
        }
        return link.build().toString();
    }

    private static void appendIfSet(Uri.Builder link, String key, String value) {
        if (value != null) {
            link.appendQueryParameter(key, value);
        }
    }

    /**
     * Shows the share sheet: the message body and the link go to the app chosen in the system chooser, with the
     * preferred channels' apps first. The listener's calls, in the order of the SDK's share listener: onDestroy when
     * the sheet is shown, trackShare with the chosen app and onResult with the link when one is chosen, onReset when
     * the sheet closes.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style, RecipeActionCallback callback) {
        String link = buildLink(linkProperties);
        Context appContext = activity.getApplicationContext();
        closeOpenSheet(appContext);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (style.getMessageTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle());
        }
        String body = style.getMessageBody();
        send.putExtra(Intent.EXTRA_TEXT, body == null || body.isEmpty() ? link : body + "\n" + link);

        PackageManager packageManager = activity.getPackageManager();
        ArrayList<Intent> preferred = new ArrayList<>();
        for (SharingHelper.SHARE_WITH option : style.getPreferredOptions()) {
            Intent direct = new Intent(send).setPackage(option.getAppName());
            if (direct.resolveActivity(packageManager) != null) {
                preferred.add(direct);
            }
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (callback != null) {
                    String channel = channelName(packageManager, chosen);
                    callback.trackShare(channel);
                    callback.onResult(link, channel, null);
                }
                if (openSheet == this) {
                    closeOpenSheet(appContext);
                }
            }
        };
        String action = ACTION_CHANNEL_CHOSEN + "." + appContext.getPackageName();
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
        openSheet = receiver;
        openSheetDismissed = callback == null ? null : callback::onReset;

        Intent chosenIntent = new Intent(action).setPackage(appContext.getPackageName());
        PendingIntent chosenCallback = PendingIntent.getBroadcast(appContext, 0, chosenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Intent chooser = Intent.createChooser(send, style.getSharingTitle(), chosenCallback.getIntentSender());
        if (!preferred.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, preferred.toArray(new Intent[0]));
        }
        if (callback != null) {
            callback.onDestroy();
        }
        try {
            activity.startActivity(chooser);
            BranchConfig.log(LogLevel.DEBUG, "share sheet shown for " + link);
        } catch (ActivityNotFoundException e) {
            closeOpenSheet(appContext);
            if (callback != null) {
                callback.onResult(null, null, new BranchError("Trouble sharing link. No app found to share the link.", ERR_BRANCH_NO_SHARE_OPTION));
            }
        }
    }

    /** The label of the chosen app, or its package name (null when the chooser did not say). */
    private static String channelName(PackageManager packageManager, ComponentName chosen) {
        if (chosen == null) {
            return null;
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(chosen.getPackageName(), 0);
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return chosen.getPackageName();
        }
    }

    /** Stops listening for the open chooser's choice and tells its listener that the sheet closed. */
    private static void closeOpenSheet(Context appContext) {
        if (openSheet == null) {
            return;
        }
        try {
            appContext.unregisterReceiver(openSheet);
        } catch (IllegalArgumentException ignored) {
        }
        Runnable dismissed = openSheetDismissed;
        openSheet = null;
        openSheetDismissed = null;
        if (dismissed != null) {
            dismissed.run();
        }
    }
}
