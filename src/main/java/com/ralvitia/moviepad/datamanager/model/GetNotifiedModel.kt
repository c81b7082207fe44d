/*
 * Pairs a string id with a flag read from the get_notified JSON key.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetNotifiedModel(
	var id: String,

	@SerializedName("get_notified")
	var getNotified: Boolean
)
