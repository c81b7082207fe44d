package app.data.api

import androidx.annotation.Keep
import com.ralvitia.moviepad.datamanager.model.TorrentItem

/**
 * The torrent server's answer to a search.
 */
@Keep
data class ApiResponse(
    val success: Boolean,
    val data: List<TorrentItem> = ArrayList()
)
