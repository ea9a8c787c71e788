package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseUser: a user signed in by phone number, so with no display
 * name.
 */
public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return null;
    }
}
