package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem
import com.google.gson.annotations.SerializedName

/**
 * itemType is a constructor property here, so it counts in equals, unlike isLoadData.
 */
@Keep
data class ImagePath(
    @SerializedName("file_path")
    val filePath: String? = null,
    // Defaults to the list item type for image entries
    override var itemType: Int = 15
) : FeedItem {
    override var isLoadData: Boolean = true
}
