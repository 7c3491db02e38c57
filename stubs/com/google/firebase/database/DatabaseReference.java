// Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    /**
     * No check on the path characters here, unlike Firebase, which throws DatabaseException on
     * '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(db, childPath);
    }

    /** Stores strings, numbers and booleans as they are, other objects by their public fields. */
    public void setValue(Object value) {
        db.write(path, DataSnapshot.tree(value));
    }

    public void removeValue() {
        db.write(path, null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.send(path, listener);
    }

    /** Calls the listener now and after each change at, under or above this path. */
    public void addValueEventListener(ValueEventListener listener) {
        // Returns nothing here, unlike Firebase, which returns the listener.
        db.watch(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(listener);
    }
}
