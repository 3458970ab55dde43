// Stands in for the Branch SDK's SharingHelper (io.branch.referral), which no registry serves here: the sharing
// channels a share sheet can put first.
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH {
        FACEBOOK("com.facebook.katana"),
        EMAIL("com.google.android.gm"),
        MESSAGE("com.google.android.apps.messaging"),
        HANGOUT("com.google.android.talk");

        private final String packageName;

        SHARE_WITH(String packageName) {
            this.packageName = packageName;
        }

        /** The package of the app that shares on this channel. */
        public String getAppName() {
            return packageName;
        }
    }
}
