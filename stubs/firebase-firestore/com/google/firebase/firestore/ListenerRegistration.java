// Stands in for Cloud Firestore's ListenerRegistration (com.google.firebase.firestore), which no registry serves here:
// removing it stops the snapshot listener it was returned for.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
