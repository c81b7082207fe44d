/*
 * Season detail payload: an id plus the episode list read from JSON key episodes.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SeasonDetails(
    var id: Int,
    @SerializedName("episodes") val episodeList: List<Episode> = ArrayList(),
)
