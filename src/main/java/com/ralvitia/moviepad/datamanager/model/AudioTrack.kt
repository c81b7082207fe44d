/*
 * Holds one audio track's language code, optional display name and whether it is the active track.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

@Keep
data class AudioTrack(

  var languageCode: String,

  var language: String?,

  var isActive: Boolean = false
)
