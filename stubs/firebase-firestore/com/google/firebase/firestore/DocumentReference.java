// Stands in for Cloud Firestore's DocumentReference (com.google.firebase.firestore), which no registry serves here: one
// document of the in-memory FirebaseFirestore, written with set/update/delete, read with get or a snapshot listener.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        String sub = FirebaseFirestore.checkPath(collectionPath);
        if (sub.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection path (" + collectionPath + "): it must name a collection.");
        }
        return new CollectionReference(firestore, path + "/" + sub);
    }

    /** Replaces the document with the object (a Map or a model object). */
    public Task<Void> set(Object data) {
        // The returned task is already complete, unlike Firestore, where it completes only once
        // the server acknowledges the write; listeners still hear of the write later, through
        // posts to the main thread.
        firestore.write(path, DataMapper.toData(data, Timestamp.now()));
        return Tasks.forResult(null);
    }

    /** Sets the given fields (dots name fields of nested maps) of an existing document. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (firestore) {
            Map<String, Object> data = firestore.read(path);
            if (data == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> values = DataMapper.toData(new LinkedHashMap<>(fields), Timestamp.now());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                DataMapper.setField(data, entry.getKey(), entry.getValue());
            }
            firestore.write(path, data);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        // Reads the in-memory map at once and returns a completed task, whereas the task from
        // Firestore's get may wait for the server.
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(null, this, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
