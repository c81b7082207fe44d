/*
 * Season summary parsed from JSON whose snake_case keys map to camelCase fields through
 * SerializedName, and also usable as an adapter item with fixed view type 200.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Season(
    var id: Int,
    var name:String?,
    var overview:String?,
    @SerializedName("season_number") var seasonNumber:Int,
    @SerializedName("episode_count") var episodeCount: Int?,
    @SerializedName("air_date") var airDate:String?,
    @SerializedName("poster_path") var posterPath:String?,
): Serializable, RecyclerItem {
    override var isLoadData: Boolean = false

    /**
     * These three are not constructor parameters, so data-class equals, hashCode, toString and
     * copy leave out backdropPath, tvId and seriesName.
     */
    var backdropPath:String? = null
    var tvId:Int? = null
    var seriesName:String? = null

    override val itemType: Int get() {
        return 200
    }
}
