package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Stand-in for Firebase Realtime Database's ValueEventListener: receives the value read at a path,
 * or the error when the read fails.
 */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
