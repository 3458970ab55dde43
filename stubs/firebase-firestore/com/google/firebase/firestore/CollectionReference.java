// Stands in for Cloud Firestore's CollectionReference (com.google.firebase.firestore), which no registry serves here:
// a collection of the in-memory FirebaseFirestore, queried in document-id order, with its documents and add.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.security.SecureRandom;
import java.util.ArrayList;

public class CollectionReference extends Query {
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>());
    }

    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        String path = FirebaseFirestore.checkPath(documentPath);
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid document path (" + documentPath + "): it must name a document.");
        }
        return new DocumentReference(firestore, collectionPath + "/" + path);
    }

    /** Writes the object (a Map or a model object) as a new document with a random id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        firestore.write(reference.getPath(), DataMapper.toData(data, Timestamp.now()));
        return Tasks.forResult(reference);
    }
}
