package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the
 * in-memory JSON tree. Values go in and out through Gson; answers come on the main thread, later.
 */
public class DatabaseReference {
    private final JsonObject root;
    private final String path;

    DatabaseReference(JsonObject root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(root, path + "/" + pathString);
    }

    /**
     * Stores the value's JSON form at this path, creating the parents; the task is successful.
     */
    public Task<Void> setValue(Object value) {
        String[] keys = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        parent.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        return new Task<>(true);
    }

    /**
     * Answers once with a copy of what is stored at this path when the answer is given.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement value = root;
            for (String key : path.split("/")) {
                value = value instanceof JsonObject ? ((JsonObject) value).get(key) : null;
            }
            listener.onDataChange(new DataSnapshot(value == null ? null : value.deepCopy()));
        });
    }
}
