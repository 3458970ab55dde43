// Stands in for Cloud Firestore's DocumentChange (com.google.firebase.firestore), which no registry serves here: one
// document added to, changed in or removed from a query's result since its previous snapshot, with its positions.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final DocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(DocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }

    /** Position before the change, -1 for an added document. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** Position after the change, -1 for a removed document. */
    public int getNewIndex() {
        return newIndex;
    }
}
