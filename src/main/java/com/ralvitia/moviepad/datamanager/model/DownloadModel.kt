/*
 * Describes one download as a Serializable feed item with type tag 17, where only title is passed
 * to the constructor and id, file, source, status, progress, size, speed and time stamp are set
 * afterwards.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import java.io.Serializable

@Keep
data class DownloadModel(
	var title: String
): RecyclerItem, Serializable {

	var id: Long? = null

	var localFile: String? = null

	var src: String? = null

	var status: Int = 0

	var progress: Float? = null

	var size: Long? = null

	var downloadSpeed: Int? = 0

	override var itemType = 17
		override var isLoadData = true

	var timeStamp: Long = System.currentTimeMillis()

	var imdbId: String? = null

	var apiType: String? = null

	/**
	 * Equality, hashing and text use title alone, so two downloads with the same title are equal
	 * whatever their other fields hold.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DownloadModel) return false
		return title == other.title
	}

	override fun hashCode(): Int {
		return title.hashCode()
	}

	override fun toString(): String {
		return "DownloadModel(title=$title)"
	}
}
