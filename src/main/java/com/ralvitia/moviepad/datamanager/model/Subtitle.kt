/*
 * Holds a subtitle's title and source, with an active flag starting false.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

@Keep
data class Subtitle(var title: String, var src: String, var isActive: Boolean = false)
