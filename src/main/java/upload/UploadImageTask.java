package upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.a2t.a2tlib.media.ImageUtils;
import com.a2t.a2tlib.tools.ArgumentCallback;

import java.io.InputStream;

import app.storage.FileUploader;

/**
 * Encodes a picked or cropped image off the main thread and then uploads it to path with the
 * uploader; the callback receives the image's download URL.
 */
public final class UploadImageTask extends AsyncTask<Void, Void, InputStream> {
    public final FileUploader uploader;
    public final Activity activity;
    public final String path;
    public final Bitmap bitmap;
    public final ArgumentCallback callback;

    public UploadImageTask(FileUploader uploader, Activity activity, String path, Bitmap bitmap, ArgumentCallback callback) {
        this.uploader = uploader;
        this.activity = activity;
        this.path = path;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    protected final InputStream doInBackground(Void... voids) {
        return ImageUtils.getCompressedImageInputStream(this.bitmap);
    }

    @Override
    protected final void onPostExecute(InputStream input) {
        this.uploader.upload(this.path, input, this.callback);
    }
}
