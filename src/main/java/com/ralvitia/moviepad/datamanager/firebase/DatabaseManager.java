/*
 * Builds one Firebase root reference when the class loads, keeps the "mirrors" node synced from
 * then on, and creates child references from that root.
 */
package com.ralvitia.moviepad.datamanager.firebase;

import androidx.annotation.Keep;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class DatabaseManager {
    public static final DatabaseManager INSTANCE = null;
    public static DatabaseReference rootReference;

    @Keep
    public enum Type {
        KEY,
        VALUE
    }

    static {
        rootReference = FirebaseDatabase.getInstance().getReference();
        // Keeps "mirrors" synced.
        rootReference.child("mirrors").keepSynced(true);
    }

    /**
     * Appends the names in order, e.g. getReference("config") gives root/config; with no names the
     * root comes back unchanged.
     */
    public static final DatabaseReference getReference(String... nodes) {
        DatabaseReference reference = rootReference;
        for (String it : nodes) {
            reference = reference.child(it);
        }
        return reference;
    }
}
