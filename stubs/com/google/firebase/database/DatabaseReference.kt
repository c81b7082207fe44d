/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase.kt): a path in the tree.
 */
package com.google.firebase.database

import com.google.gson.Gson

class DatabaseReference internal constructor(private val database: FirebaseDatabase, internal val path: List<String>) {

    val key: String? get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Everything is in memory already. */
    fun keepSynced(keepSynced: Boolean) = Unit

    fun setValue(value: Any?) = database.setValue(path, Gson().toJsonTree(value))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        synchronized(database) { database.listeners.getOrPut(path) { mutableListOf() }.add(listener) }
        // Calls onDataChange at once, before returning; the Firebase SDK delivers the first value
        // later, on the main thread.
        listener.onDataChange(DataSnapshot(this, database.valueAt(path)))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) =
        listener.onDataChange(DataSnapshot(this, database.valueAt(path)))

    fun removeEventListener(listener: ValueEventListener) {
        synchronized(database) { database.listeners[path]?.remove(listener) }
    }
}
