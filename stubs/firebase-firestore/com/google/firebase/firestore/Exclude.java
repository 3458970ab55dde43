// Stands in for Cloud Firestore's @Exclude (com.google.firebase.firestore), which no registry serves here: a field or
// getter so marked is neither written to nor read from documents by the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
