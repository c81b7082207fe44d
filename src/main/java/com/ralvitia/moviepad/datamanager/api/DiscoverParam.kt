package com.ralvitia.moviepad.datamanager.api

/**
 * The discover filters, each with its query parameter name.
 */
enum class DiscoverParam(val value: String) {
    WITH_GENRES("with_genres"),
    PRIMARY_RELEASE_YEAR("primary_release_year"),
    FIRST_AIR_DATE_YEAR("first_air_date_year"),
    ORIGINAL_LANGUAGE("with_original_language")
}
