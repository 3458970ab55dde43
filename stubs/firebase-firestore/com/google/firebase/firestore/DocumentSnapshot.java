// Stands in for Cloud Firestore's DocumentSnapshot (com.google.firebase.firestore), which no registry serves here: a
// document of the in-memory FirebaseFirestore as it was when read, or a missing one, mapped onto model classes.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data == null ? null : DataMapper.copyMap(data);
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when it does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : DataMapper.copyMap(data);
    }

    /** A field's value, with dots naming fields of nested maps; null when absent. */
    public Object get(String field) {
        return data == null ? null : DataMapper.copyValue(DataMapper.fieldValue(data, field));
    }

    public boolean contains(String field) {
        return data != null && DataMapper.hasField(data, field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    /** The document mapped onto a new object of the class (public no-argument constructor), or null when missing. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DataMapper.toObject(data, valueType);
    }

    Map<String, Object> rawData() {
        return data;
    }
}
