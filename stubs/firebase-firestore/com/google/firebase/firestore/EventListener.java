// Stands in for Cloud Firestore's EventListener (com.google.firebase.firestore), which no registry serves here: told
// of each new snapshot of a document or query of the in-memory FirebaseFirestore, or of an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
