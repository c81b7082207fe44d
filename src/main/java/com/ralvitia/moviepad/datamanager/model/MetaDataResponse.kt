/*
 * Response envelope pairing a success flag with a nullable MetaDataModel payload.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

@Keep
data class MetaDataResponse(
    val success: Boolean,
    val data: MetaDataModel?
)
