/*
 * Stand-in for the Firebase Realtime Database SDK, which is not served here: an in-memory JSON
 * tree, loaded at first use from the file that the system property "firebase.database.file" names
 * (else the seed stubs/data/realtime-db.json on the class path). Only the members the app calls.
 */
package com.google.firebase.database

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.InputStreamReader

class FirebaseDatabase private constructor(internal var root: JsonObject) {

    internal val listeners = mutableMapOf<List<String>, MutableList<ValueEventListener>>()

    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    internal fun valueAt(path: List<String>): JsonElement? =
        path.fold(root as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }

    @Synchronized
    internal fun setValue(path: List<String>, value: JsonElement?) {
        if (path.isEmpty()) {
            root = value as? JsonObject ?: JsonObject()
        } else {
            var node = root
            for (key in path.dropLast(1)) {
                node = node.get(key) as? JsonObject ?: JsonObject().also { node.add(key, it) }
            }
            if (value == null || value.isJsonNull) node.remove(path.last()) else node.add(path.last(), value)
        }
        // Every listener on the changed path, above it or below it hears the new value.
        listeners.filterKeys { it.size <= path.size && path.subList(0, it.size) == it || it.size > path.size && it.subList(0, path.size) == path }
            .forEach { (at, list) -> list.toList().forEach { it.onDataChange(DataSnapshot(DatabaseReference(this, at), valueAt(at))) } }
    }

    companion object {
        private var instance: FirebaseDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseDatabase = instance ?: FirebaseDatabase(load()).also { instance = it }

        private fun load(): JsonObject {
            val file = System.getProperty("firebase.database.file")
            val reader = if (file != null) File(file).reader()
            else InputStreamReader(FirebaseDatabase::class.java.getResourceAsStream("/stubs/realtime-db.json")!!, Charsets.UTF_8)
            return reader.use { JsonParser.parseReader(it).asJsonObject }
        }
    }
}
