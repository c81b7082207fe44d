/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase.kt): a value read at a path.
 */
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class DataSnapshot internal constructor(val ref: DatabaseReference, private val value: JsonElement?) {

    fun exists(): Boolean = value != null && !value.isJsonNull

    fun hasChildren(): Boolean = (value as? JsonObject)?.size()?.let { it > 0 } ?: (value?.isJsonArray == true && value.asJsonArray.size() > 0)

    val children: Iterable<DataSnapshot>
        get() = when {
            value is JsonObject -> value.entrySet().map { DataSnapshot(ref.child(it.key), it.value) }
            value?.isJsonArray == true -> value.asJsonArray.mapIndexed { i, v -> DataSnapshot(ref.child(i.toString()), v) }
            else -> emptyList()
        }

    /** Maps the value onto [valueType] by field names, as the SDK does. */
    fun <T> getValue(valueType: Class<T>): T? = if (exists()) Gson().fromJson(value, valueType) else null
}
