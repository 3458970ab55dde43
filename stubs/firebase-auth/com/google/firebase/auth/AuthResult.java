// Stands in for Firebase Authentication's AuthResult (com.google.firebase.auth), which no registry serves here:
// the outcome of a sign-in of the in-memory FirebaseAuth.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
