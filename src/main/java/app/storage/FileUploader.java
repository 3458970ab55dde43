package app.storage;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.google.firebase.storage.FirebaseStorage;

import java.io.InputStream;

/**
 * Uploads a file's bytes to the app's cloud storage bucket under the given path. The callback gets
 * done once the bytes are stored, or error with the failure.
 */
public final class FileUploader {
    private static FileUploader instance;

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    public final void upload(String path, InputStream input, ArgumentCallback callback) {
        FirebaseStorage.getInstance().getReference().child(path).putStream(input)
                .addOnSuccessListener(snapshot -> callback.done(snapshot))
                .addOnFailureListener(e -> callback.error(e.getMessage(), e));
    }
}
