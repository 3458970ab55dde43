/*
 * Abstracts committed rich content: content and link URIs, a ClipDescription, a permission request
 * and the underlying object.
 */
package app.input.compat;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo2 {
    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();

    ClipDescription getDescription();

    Object getInfo();
}
