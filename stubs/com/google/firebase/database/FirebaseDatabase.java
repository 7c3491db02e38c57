// Stand-in for the Firebase Realtime Database client, which no registry here serves: one in-memory
// tree in this process, no server. It starts empty, or from the JSON file that the system property
// firebase.data names. Listeners are called on the main thread after the call that adds them returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final Map<ValueEventListener, List<String>> watchers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        // Needs no initialized FirebaseApp, unlike Firebase's getInstance, which throws
        // IllegalStateException without one.
        if (instance == null) {
            instance = new FirebaseDatabase();
            String data = System.getProperty("firebase.data");
            if (data != null) {
                try {
                    instance.root = DataSnapshot.tree(new JSONObject(new String(Files.readAllBytes(Paths.get(data)), "UTF-8")));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read " + data, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized void send(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(DataSnapshot.tree(new DataSnapshot(root).child(path).getValue()));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    synchronized void watch(List<String> path, ValueEventListener listener) {
        // Keyed by listener alone, so adding one listener at a second path drops the first, while
        // Firebase keeps both.
        watchers.put(listener, path);
        send(path, listener);
    }

    synchronized void unwatch(ValueEventListener listener) {
        watchers.remove(listener);
    }

    /** Writes value (a tree made by DataSnapshot.tree, null to delete) at path. */
    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
        for (Map.Entry<ValueEventListener, List<String>> watcher : watchers.entrySet()) {
            List<String> watched = watcher.getValue();
            int n = Math.min(watched.size(), path.size());
            if (watched.subList(0, n).equals(path.subList(0, n))) {
                send(watched, watcher.getKey());
            }
        }
    }

    /** Returns node with value put at path[from..]; empty branches are dropped, as Firebase does. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int from, Object value) {
        if (from == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : DataSnapshot.newMap();
        Object child = put(map.get(path.get(from)), path, from + 1, value);
        if (child == null) {
            map.remove(path.get(from));
        } else {
            map.put(path.get(from), child);
        }
        return map.isEmpty() ? null : map;
    }
}
