// Stands in for Cloud Storage for Firebase's StorageReference (com.google.firebase.storage), which no registry
// serves here: a path in a bucket of the FirebaseStorage stand-in. An upload writes the bytes to that path's file
// under the bucket's folder; the download URL is that file's file: URI, which loads them.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StorageReference {
    /** Uploads run one after another off the main thread, as the service's do. */
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference of a path below this one ("a/b" or "/a//b/"; empty segments are dropped). */
    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        ArrayList<String> segments = new ArrayList<>();
        if (!path.isEmpty()) {
            segments.add(path);
        }
        for (String segment : pathString.split("/")) {
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid path segment: " + segment);
            }
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new StorageReference(storage, String.join("/", segments));
    }

    /** Stores the stream's bytes at this path (replacing what was there) and closes the stream. */
    public UploadTask putStream(InputStream stream) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        uploadExecutor.execute(() -> {
            try {
                if (path.isEmpty()) {
                    throw new IllegalArgumentException("Cannot upload to the root of a bucket");
                }
                File file = file();
                File parent = file.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Could not create " + parent);
                }
                try (InputStream input = stream; OutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                }
                source.setResult(new UploadTask.TaskSnapshot());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return new UploadTask(source.getTask());
    }

    /** The file: URI that loads what is stored at this path; fails when nothing is stored there. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = file();
        if (!path.isEmpty() && file.isFile()) {
            source.setResult(Uri.fromFile(file));
        } else {
            source.setException(new FileNotFoundException("Object does not exist at location: " + this));
        }
        return source.getTask();
    }

    private File file() {
        return new File(storage.root, path);
    }

    @Override
    public String toString() {
        return storage + "/" + path;
    }
}
