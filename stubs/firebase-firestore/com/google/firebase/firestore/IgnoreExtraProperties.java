// Stands in for Cloud Firestore's @IgnoreExtraProperties (com.google.firebase.firestore), which no registry serves
// here: a class so marked takes documents with properties it has no field or setter for without a warning.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
