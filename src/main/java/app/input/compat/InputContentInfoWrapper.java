/*
 * Adapts the platform InputContentInfo to ContentInfo2 by forwarding each getter and the
 * permission request to the held instance; getInfo returns that instance itself.
 */
package app.input.compat;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfo2 {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Object o) {
        // The cast throws ClassCastException when o is not an InputContentInfo.
        this.info = (InputContentInfo) o;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public final Object getInfo() {
        return this.info;
    }

    /**
     * Builds a new platform object from the three parts; the InputContentInfo constructor requires
     * API 25.
     */
    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
