/*
 * Response envelope holding two flags and the media list read from the JSON key data.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MediaResponse(
    val success: Boolean,
    val isPostedToFacebook: Boolean,
    @SerializedName("data") val mediaList: List<MediaItem> = ArrayList<MediaItem>()
)
