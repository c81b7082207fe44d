/*
 * Language name and code, with a mutable checked flag that equality ignores.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

@Keep
data class LanguageModel(
    val name: String,
    val code: String
) {
    var isChecked = false
}
