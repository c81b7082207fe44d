package com.ralvitia.moviepad.utils

import com.ralvitia.moviepad.datamanager.model.LanguageModel

/**
 * The filter screen's categories: the original languages a list can be narrowed to.
 */
object FilterOptions {
    val languages = listOf(
        LanguageModel("English", "en"),
        LanguageModel("French", "fr"),
        LanguageModel("Japanese", "ja"),
        LanguageModel("Korean", "ko"),
        LanguageModel("Spanish", "es"),
        LanguageModel("Hindi", "hi")
    )

    val categories: List<String> get() = languages.map { it.name }
}
