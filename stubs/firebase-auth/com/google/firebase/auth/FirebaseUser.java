// Stands in for Firebase Authentication's FirebaseUser (com.google.firebase.auth), which no registry serves here:
// an account of the in-memory FirebaseAuth, with its id and e-mail.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
