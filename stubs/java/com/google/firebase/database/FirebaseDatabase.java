package com.google.firebase.database;

import com.google.gson.JsonObject;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: no server; the whole database is one
 * JSON tree kept in memory for the process.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, path);
    }
}
