// Stands in for the Branch SDK's LinkProperties (io.branch.referral.util), which no registry serves here: the
// feature and control parameters ("$desktop_url", "$android_deeplink_path" ...) a link is made with.
package io.branch.referral.util;

import java.util.LinkedHashMap;

public class LinkProperties {
    private String feature;
    private final LinkedHashMap<String, String> controlParams = new LinkedHashMap<>();

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getFeature() {
        return feature;
    }

    public LinkedHashMap<String, String> getControlParams() {
        return controlParams;
    }
}
