/*
 * Gson-mapped cast member from a credits payload, read from snake_case JSON keys and usable as a
 * feed list item that always reports item type 6.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.google.gson.annotations.SerializedName

@Keep
data class Cast(
    @SerializedName("cast_id")
    val castId: Int,

    @SerializedName("credit_id")
    val creditId: String,

    @SerializedName("profile_path")
    val imagePath: String,

    val id: Int,
    val character: String,
    val name: String,
    val gender: Int,
    val order: Int

) : FeedItem {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts false.
     */
    override var isLoadData: Boolean = false

    // List item type for cast entries
    override val itemType: Int
        get() = 6
}
