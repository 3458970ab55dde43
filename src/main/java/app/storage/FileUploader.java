package app.storage;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Uploads bytes to the app's cloud storage under the given path, in bucket when one is set (the
 * image uploads set it from EnvironmentConfig.uploadBuckets) and in the default bucket otherwise.
 * The callback gets the download URL of the stored file, or the error.
 */
public final class FileUploader {
    private static FileUploader instance;

    public String bucket;

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    public final void upload(String path, InputStream input, ArgumentCallback callback) {
        FirebaseStorage storage = bucket != null ? FirebaseStorage.getInstance("gs://" + bucket) : FirebaseStorage.getInstance();
        StorageReference reference = storage.getReference().child(path);
        reference.putStream(input)
                .onSuccessTask(snapshot -> reference.getDownloadUrl())
                .addOnSuccessListener(uri -> callback.done(uri.toString()))
                .addOnFailureListener(e -> callback.error(e.getMessage(), e));
    }
}
