package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError: a failed read. The in-memory database
 * never fails, so none is ever made.
 */
public class DatabaseError {
}
