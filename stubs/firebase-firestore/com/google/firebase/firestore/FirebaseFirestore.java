// Stands in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore), a server that no registry serves
// here: a working in-memory document store. Documents live under collection paths ("channels/42_prod/messages/x"),
// are written with set/add/update/delete and read with get or snapshot listeners, which hear on the main thread of
// every change to what they watch (for queries as DocumentChanges), until their registration is removed.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /**
     * Documents live only in this map, so all of them are lost when the process ends, unlike
     * Firestore, which keeps them on its servers.
     */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        // Creates the store on first call with no setup, whereas Firestore's getInstance throws
        // when the default FirebaseApp has not been initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        String path = checkPath(collectionPath);
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + path.split("/").length);
        }
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = checkPath(documentPath);
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + path.split("/").length);
        }
        return new DocumentReference(this, path);
    }

    static String checkPath(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided path must not be empty.");
        }
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        trimmed = trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
        if (trimmed.isEmpty() || trimmed.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return trimmed;
    }

    // ---- the store ----

    synchronized Map<String, Object> read(String documentPath) {
        Map<String, Object> data = documents.get(documentPath);
        return data == null ? null : DataMapper.copyMap(data);
    }

    /** Replaces (data) or deletes (null) a document, then tells the listeners whose view changed. */
    void write(String documentPath, Map<String, Object> data) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            if (data == null) {
                documents.remove(documentPath);
            } else {
                documents.put(documentPath, DataMapper.copyMap(data));
            }
            for (Watch watch : watches) {
                Runnable event = watch.update();
                if (event != null) {
                    events.add(event);
                }
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    /** The documents directly under the query's collection that have its order fields, in its order. */
    synchronized List<DocumentSnapshot> run(Query query) {
        String prefix = query.collectionPath + "/";
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) >= 0) {
                continue;
            }
            boolean hasOrderFields = true;
            for (Query.Ordering ordering : query.orderings) {
                hasOrderFields &= DataMapper.hasField(entry.getValue(), ordering.field);
            }
            if (hasOrderFields) {
                result.add(new DocumentSnapshot(new DocumentReference(this, path), entry.getValue()));
            }
        }
        Collections.sort(result, query::compare);
        return result;
    }

    ListenerRegistration watch(Query query, DocumentReference document, EventListener<?> listener) {
        Watch watch = new Watch(query, document, listener);
        Runnable first;
        synchronized (this) {
            watches.add(watch);
            first = watch.update();
        }
        mainHandler.post(first);
        return watch;
    }

    private final class Watch implements ListenerRegistration {
        private final Query query;
        private final DocumentReference document;
        @SuppressWarnings("rawtypes")
        private final EventListener listener;
        private List<DocumentSnapshot> lastDocuments;
        private Map<String, Object> lastData;
        private boolean delivered;
        private volatile boolean removed;

        Watch(Query query, DocumentReference document, EventListener<?> listener) {
            this.query = query;
            this.document = document;
            this.listener = listener;
        }

        /** The event to deliver when what this watch sees changed (always the first time), else null. */
        @SuppressWarnings("unchecked")
        Runnable update() {
            Object snapshot;
            if (document != null) {
                Map<String, Object> data = documents.get(document.getPath());
                if (delivered && Objects.equals(data, lastData)) {
                    return null;
                }
                lastData = data == null ? null : DataMapper.copyMap(data);
                snapshot = new DocumentSnapshot(document, data);
            } else {
                List<DocumentSnapshot> now = run(query);
                List<DocumentChange> changes = Query.changes(delivered ? lastDocuments : new ArrayList<>(), now);
                if (delivered && changes.isEmpty()) {
                    return null;
                }
                lastDocuments = now;
                snapshot = new QuerySnapshot(query, now, changes);
            }
            delivered = true;
            return () -> {
                if (!removed) {
                    // The error argument is always null here; Firestore can instead pass an
                    // exception, for example on denied permission, together with a null snapshot.
                    listener.onEvent(snapshot, null);
                }
            };
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
