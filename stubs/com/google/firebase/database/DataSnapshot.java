// Stand-in for Firebase's DataSnapshot: one node of a copy of the in-memory tree, taken when the
// event was raised. Children come in Firebase's order: whole-number keys first, by number, then
// the rest by text.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = number(a), y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        }
    };

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A string, number or boolean, a Map for a node with children, or null when absent. */
    public Object getValue() {
        // Keys such as 1, 2, 3 still give a Map here, whereas Firebase returns a List for
        // array-like keys.
        return value;
    }

    public DataSnapshot child(String pathString) {
        return child(java.util.Arrays.asList(pathString.split("/")));
    }

    DataSnapshot child(List<String> path) {
        Object node = value;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(ORDER);
    }

    /** A deep copy of value as the tree stores it: maps for objects, nulls and empty maps left out. */
    static Object tree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = newMap();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    putTree(map, e.getKey().toString(), e.getValue());
                }
            } else if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    putTree(map, key, json.isNull(key) ? null : json.get(key));
                }
            } else {
                // Only public fields are read, whereas Firebase also maps public getters.
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        putTree(map, f.getName(), f.get(value));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putTree(Map<String, Object> map, String key, Object value) {
        Object child = tree(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    private static Long number(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
