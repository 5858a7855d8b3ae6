// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.Arrays;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** The child at a key, or at a path of keys split by "/". */
    public DatabaseReference child(String pathString) {
        String[] more = pathString.replaceAll("^/+|/+$", "").split("/+");
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(database, joined);
    }

    /** A child with a new key that sorts after the keys that earlier pushes made. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
