// Stands in for Cloud Firestore's @ServerTimestamp (com.google.firebase.firestore), which no registry serves here: a
// Date or Timestamp field so marked that is null when written gets the time of the write from the in-memory store.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ServerTimestamp {
}
