/*
 * Models one episode read from JSON, whose snake_case keys map to fields through SerializedName,
 * and shows it as a Serializable feed item with type tag 201. Besides the constructor fields it
 * carries an optional list of media items and works out from its air date whether it has aired.
 * Equality and hashing cover the ten constructor fields but not mediaItems or isLoadData.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
data class Episode(

	var id: Int,

	var name: String?,

	var overview: String?,

	@SerializedName(value = "season_number")
	var seasonNumber: Int,

	@SerializedName(value = "episode_number")
	var episodeNumber: Int,

	@SerializedName(value = "runtime")
	var runtime: Int?,

	@SerializedName(value = "air_date")
	var airDate: String?,

	@SerializedName(value = "still_path")
	var posterPath: String?,

	@SerializedName(value = "vote_average")
	var voteAverage: Float?,

	@SerializedName(value = "vote_count")
	var voteCount: Int?
):Serializable, RecyclerItem {

	var mediaItems: List<MediaItem>? = null

	/**
	 * Returns true only when airDate is a non-empty yyyy-MM-dd string whose date is not after the
	 * current time, and false when airDate is null or empty. The parsed date falls at midnight
	 * local time, so an episode dated today already counts as released, while one dated tomorrow
	 * does not. Text that SimpleDateFormat cannot parse makes parse throw ParseException instead
	 * of returning false.
	 */
	fun isReleased(): Boolean {
		airDate?.let {
			if (airDate?.isNotEmpty() == true) {
				val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				val date = dateFormat.parse(it)
				return date == null || !date.after(Date())
			}
			return false
		}
		return false
	}

	override var isLoadData: Boolean = false

	override val itemType: Int
		get() = 201

	override fun toString(): String {
		return "Episode(id=$id, name=$name, overview=$overview, seasonNumber=$seasonNumber, " +
			"episodeNumber=$episodeNumber, runtime=$runtime, airDate=$airDate, posterPath=$posterPath, " +
			"voteAverage=$voteAverage, voteCount=$voteCount)"
	}


	/**
	 * Every constructor field takes part, so two episodes with the same id but a different name or
	 * vote count are not equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Episode) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (overview != other.overview) return false
		if (seasonNumber != other.seasonNumber) return false
		if (episodeNumber != other.episodeNumber) return false
		if (runtime != other.runtime) return false
		if (airDate != other.airDate) return false
		if (posterPath != other.posterPath) return false
		if (voteAverage != other.voteAverage) return false
		if (voteCount != other.voteCount) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (overview?.hashCode() ?: 0)
		result = 31 * result + seasonNumber.hashCode()
		result = 31 * result + episodeNumber.hashCode()
		result = 31 * result + (runtime?.hashCode() ?: 0)
		result = 31 * result + (airDate?.hashCode() ?: 0)
		result = 31 * result + (posterPath?.hashCode() ?: 0)
		result = 31 * result + (voteAverage?.hashCode() ?: 0)
		result = 31 * result + (voteCount?.hashCode() ?: 0)
		return result
	}
}
