/*
 * Maps a response carrying an id plus two movie lists, read from the JSON keys cast and crew.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PersonMoviesResponse (val id: Int,
                                 @SerializedName("cast") val castList: List<Movie> = ArrayList(),
                                 @SerializedName("crew") val crewList: List<Movie> = ArrayList())
