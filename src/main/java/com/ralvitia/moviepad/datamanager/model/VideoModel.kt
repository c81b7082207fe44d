/*
 * Holds a video's title, source and watched length, read from JSON and passed between Android
 * components as a Parcelable.
 */
package com.ralvitia.moviepad.datamanager.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VideoModel (var title: String,
                     var src: String,
                     @SerializedName("watched_length")
                     var watchedLength: Long = 0) : Parcelable {
    constructor() : this("", "", 0)

    /**
     * Declared outside the constructor, so it is never parcelled, is ignored by equals, and comes
     * back as 0.
     */
    var id: Int = 0

    class VideoModelCreator : Parcelable.Creator<VideoModel> {
        override fun createFromParcel(parcel: Parcel): VideoModel {
            // Reads fields in the order writeToParcel writes them; changing either order alone
            // corrupts the copy.
            return VideoModel(parcel.readString()!!, parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<VideoModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModel> = VideoModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(src)
        dest.writeLong(watchedLength)
    }
}
