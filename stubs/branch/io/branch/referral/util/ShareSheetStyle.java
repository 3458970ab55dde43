// Stands in for the Branch SDK's ShareSheetStyle (io.branch.referral.util), which no registry serves here: the
// message and settings of a share sheet. The stand-in's sheet is the system chooser: it uses the message title
// (subject), message body (text before the link) and sharing title (the chooser's title), and puts the preferred
// channels' apps first; the copy-link and more-options styles, full width and icon size are kept as given.
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import io.branch.referral.SharingHelper;

public class ShareSheetStyle {
    private final Context context;
    private final String messageTitle;
    private final String messageBody;
    private final ArrayList<SharingHelper.SHARE_WITH> preferredOptions = new ArrayList<>();
    private Drawable copyUrlIcon;
    private String copyUrlLabel;
    private String urlCopiedMessage;
    private Drawable moreOptionIcon;
    private String moreOptionLabel;
    private boolean fullWidthStyle;
    private String sharingTitle;
    private int iconSize = 50;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.context = context;
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        this.copyUrlIcon = icon;
        this.copyUrlLabel = label;
        this.urlCopiedMessage = message;
        return this;
    }

    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        this.moreOptionIcon = icon;
        this.moreOptionLabel = label;
        return this;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
        preferredOptions.add(preferredOption);
        return this;
    }

    public ShareSheetStyle setAsFullWidthStyle(boolean fullWidthStyle) {
        this.fullWidthStyle = fullWidthStyle;
        return this;
    }

    public ShareSheetStyle setSharingTitle(String title) {
        this.sharingTitle = title;
        return this;
    }

    public ShareSheetStyle setIconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getSharingTitle() {
        return sharingTitle;
    }

    public List<SharingHelper.SHARE_WITH> getPreferredOptions() {
        return preferredOptions;
    }
}
