package app.movie.client.base.list

import com.ralvitia.moviepad.datamanager.model.DownloadModel
import com.ralvitia.moviepad.datamanager.model.LanguageModel
import com.ralvitia.moviepad.datamanager.model.MediaItem
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.Subtitle
import com.ralvitia.moviepad.datamanager.model.TodoItem

/**
 * What a list's rows report; each screen handles the events its rows send.
 */
interface ItemListener {
    fun onMovieClick(movie: Movie) {}

    fun onLanguageClick(model: LanguageModel, position: Int) {}

    /** A watch-list row was opened. */
    fun onTodoClick(item: TodoItem) {}

    /** A watch-list row's favourite or watched flag was toggled. */
    fun onTodoChanged(item: TodoItem) {}

    fun onSubtitleClick(subtitle: Subtitle) {}

    fun onImageClick(position: Int) {}

    fun onMediaClick(media: MediaItem) {}

    fun onDownloadClick(download: DownloadModel) {}
}
