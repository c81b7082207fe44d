package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

/**
 * The realtime database's "config" node: the torrent server's address, the hours between mirror
 * checks, how many launches between review prompts, and the mirrors by key.
 */
@Keep
data class MetaDataModel(
    var server: String? = null,
    var mirrorCheckInterval: Int? = null,
    var reviewShowCount: Int? = null,
    var mirrors: List<MirrorModel>? = null
)
