package com.ralvitia.moviepad.utils

import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.model.MetaDataModel

/**
 * Values the running app shares: read at start from the stored preferences and the realtime
 * database's config, changed by the settings screen and the movies/series switch.
 */
object AppConstants {
    const val defaultApiType = "movie"
    const val defaultLanguage = "en"

    /** "movie" or "tv": what the lists show. */
    @JvmField
    var type = defaultApiType

    @JvmField
    var adult = false

    @JvmField
    var language = defaultLanguage

    @JvmField
    var imageQuality = ImageQuality.MEDIUM

    @JvmField
    var metaData: MetaDataModel? = null
}
