/*
 * Gson-mapped crew member from a credits payload, with a job and department in place of a
 * character, shown as feed item type 7.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.google.gson.annotations.SerializedName

@Keep
data class Crew(
    @SerializedName("credit_id")
    val creditId: String,

    @SerializedName("profile_path")
    val imagePath: String,
    val id: Int,
    val job: String,
    val department: String,
    val name: String,
    val gender: Int
) : FeedItem {
    /**
     * Declared in the body, so equality and copy ignore it; it starts false.
     */
    override var isLoadData: Boolean = false

    // List item type for crew entries
    override val itemType: Int
        get() = 7
}
