// Stands in for Firebase Authentication's FirebaseAuthException (com.google.firebase.auth), which no registry serves
// here: why a sign-in of the in-memory FirebaseAuth failed, with the service's error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
