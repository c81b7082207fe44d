/*
 * Models a saved favorite title whose snake_case JSON keys map to fields through SerializedName,
 * and shows it in the feed with type tag 13. Because it is a plain class rather than a data class,
 * two instances are equal only if they are the same object. timeStamp takes the time of
 * construction unless the caller passes a value.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import com.google.gson.annotations.SerializedName

@Keep
class FavoriteItem(
	var id: Int,

	var popularity: Float?,

	var title: String?,

	var overview: String?,

	@SerializedName("vote_count")
	var voteCount: Int?,

	@SerializedName("poster_path")
	var posterPath: String?,

	@SerializedName("original_language")
	var originalLanguage: String,

	@SerializedName("backdrop_path")
	var backdropPath: String?,

	@SerializedName("vote_average")
	var voteAverage: Float?,

	@SerializedName("release_date")
	var releaseDate: String?,

	@SerializedName("genres")
	var genres: String?,

	@SerializedName("is_watched")
	var isWatched: Boolean?,

	@SerializedName("model_type")
	var modelType: String?,

	val timeStamp: Long = System.currentTimeMillis()
) : RecyclerItem {
	override var isLoadData: Boolean = false

	override val itemType: Int
		get() = 13

}
