package app.movie.client.base.list

import com.ralvitia.moviepad.datamanager.model.LanguageModel
import com.ralvitia.moviepad.datamanager.model.Movie

/**
 * What a list's rows report; each screen handles the events its rows send.
 */
interface ItemListener {
    fun onMovieClick(movie: Movie) {}

    fun onLanguageClick(model: LanguageModel, position: Int) {}
}
