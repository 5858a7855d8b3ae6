// Stand-in for the Firebase Realtime Database client, which no registry here serves: one tree of
// values held in memory, with the members that the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The database: its tree, and the value listeners that hear of each write. When the system
 * property firebase.database names a JSON file, the tree starts from it, else it starts empty.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Map<String, Object> root = node();
    private final List<Object[]> listeners = new ArrayList<>();
    private long lastPush;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try {
                    instance.write(new String[0], new JSONObject(new String(
                            Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                } catch (IOException | org.json.JSONException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** A key that sorts after every key that an earlier call gave. */
    synchronized String pushKey() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis());
        return String.format("-%016d", lastPush);
    }

    /** Children in the service's order: integer keys first, by value, then the rest as strings. */
    static TreeMap<String, Object> node() {
        return new TreeMap<>((a, b) -> {
            Long x = integer(a), y = integer(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        });
    }

    private static Long integer(String key) {
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? (long) value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A string, number or boolean as it is; a map, a JSON object or a bean (by its getters) as a node. */
    static Object tree(Object value) {
        if (value == null || value == JSONObject.NULL || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value == JSONObject.NULL ? null : value;
        }
        Map<String, Object> node = node();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(e.getKey()), tree(e.getValue()));
            }
        } else if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(node, key, tree(json.opt(key)));
            }
        } else {
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                if (!name.startsWith("get") || name.length() == 3 || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class) continue;
                try {
                    put(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), tree(m.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) node.put(key, value);
    }

    @SuppressWarnings("unchecked")
    synchronized Object read(String[] path) {
        Object at = root;
        for (String key : path) {
            at = at instanceof Map ? ((Map<String, Object>) at).get(key) : null;
        }
        return tree(at);
    }

    /** Stores the value at the path (null removes it), then tells each listener at, above or below. */
    @SuppressWarnings("unchecked")
    synchronized void write(String[] path, Object value) {
        Object stored = tree(value);
        if (path.length == 0) {
            root = stored instanceof Map ? (Map<String, Object>) stored : node();
        } else {
            Map<String, Object> at = root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = at.get(path[i]);
                if (!(next instanceof Map)) {
                    next = node();
                    at.put(path[i], next);
                }
                at = (Map<String, Object>) next;
            }
            if (stored == null) at.remove(path[path.length - 1]);
            else at.put(path[path.length - 1], stored);
        }
        for (Object[] entry : listeners) {
            String[] other = (String[]) entry[0];
            int common = Math.min(other.length, path.length);
            boolean related = true;
            for (int i = 0; i < common; i++) related &= other[i].equals(path[i]);
            if (related) deliver(other, (ValueEventListener) entry[1]);
        }
    }

    synchronized void listen(String[] path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    synchronized void unlisten(String[] path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener && Arrays.equals((String[]) entry[0], path));
    }

    private void deliver(String[] path, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(read(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
