/*
 * Genre id and name pair, made java.io.Serializable so object streams can write it.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Genre(
    val id: Int,
    val name: String
) : Serializable
