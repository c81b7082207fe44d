/*
 * Credits payload: an id plus cast and crew lists, which default to empty lists when constructed
 * directly in Kotlin.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class CreditResponse(
    val id: Int,

    @SerializedName("cast")
    val castList: List<Cast> = ArrayList(),
    @SerializedName("crew")
    val crewList: List<Crew> = ArrayList()
)
