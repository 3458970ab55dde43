// Stands in for Cloud Storage for Firebase (com.google.firebase.storage.FirebaseStorage), which no registry serves
// here: a working replacement that keeps each bucket as a folder on this machine, under the temporary directory
// (java.io.tmpdir, which on Android is the app's cache dir), in firebase-storage/<bucket>/.
package com.google.firebase.storage;

import java.io.File;
import java.util.HashMap;

public final class FirebaseStorage {
    /** The bucket of getInstance() without a URL (the app's configuration names none here). */
    private static final String DEFAULT_BUCKET = "default";
    private static final HashMap<String, FirebaseStorage> instances = new HashMap<>();

    private final String bucket;
    final File root;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
        this.root = new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"), bucket);
    }

    public static FirebaseStorage getInstance() {
        return instanceOf(DEFAULT_BUCKET);
    }

    /** The storage of a bucket given as "gs://bucket". */
    public static FirebaseStorage getInstance(String url) {
        if (url == null || !url.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        String bucket = url.substring(5);
        while (bucket.endsWith("/")) {
            bucket = bucket.substring(0, bucket.length() - 1);
        }
        if (bucket.isEmpty() || bucket.contains("/") || bucket.equals("..")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return instanceOf(bucket);
    }

    private static synchronized FirebaseStorage instanceOf(String bucket) {
        FirebaseStorage storage = instances.get(bucket);
        if (storage == null) {
            storage = new FirebaseStorage(bucket);
            instances.put(bucket, storage);
        }
        return storage;
    }

    /** The reference of the bucket's root. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    @Override
    public String toString() {
        return "gs://" + bucket;
    }
}
