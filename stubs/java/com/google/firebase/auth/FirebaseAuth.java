package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseAuth: keeps the signed-in user in memory for the process;
 * no real sign-in service.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs the given phone number in, as the sign-in screen does once the number is entered.
     */
    public void signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser(phoneNumber);
    }

    public void signOut() {
        currentUser = null;
    }
}
