package app.shared;

import android.graphics.Bitmap;

import com.a2t.a2tlib.tools.ArgumentCallback;

/**
 * Hands a picked image to CropActivity and its result back: the caller sets bitmap and callback
 * before starting the crop screen, which shows bitmap and gives the cropped bitmap to callback
 * (or an error when the user backs out).
 */
public final class CropHolder {
    public static Bitmap bitmap;
    public static ArgumentCallback callback;
}
