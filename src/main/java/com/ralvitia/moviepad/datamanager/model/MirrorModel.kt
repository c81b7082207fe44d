package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

/**
 * A mirror of the config: its key names its last check time, [url] is the address checked.
 */
@Keep
data class MirrorModel(
    var key: String = "",
    var url: String? = null
)
