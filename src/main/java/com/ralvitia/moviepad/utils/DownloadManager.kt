package com.ralvitia.moviepad.utils

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvitia.moviepad.datamanager.model.DownloadModel
import com.ralvitia.moviepad.services.DownloadManagerService
import kotlinx.coroutines.Job
import torrent.TorrentStream
import java.io.File

/** A screen that shows downloads as they start. */
interface DownloadActionListener {
    fun launchDownload(downloadModel: DownloadModel): Job
}

/**
 * The downloads, kept in files/downloads.json, and what can be done to them. Status: 0 queued,
 * 1 downloading, 2 paused, 3 completed, 4 stopped, 5 failed.
 */
object DownloadManager {
    val downloads = ArrayList<DownloadModel>()
    val pendingTasks = ArrayList<DownloadModel>()
    var actionListener: DownloadActionListener? = null
    var torrentStream: TorrentStream? = null
    private lateinit var context: Context
    private val store get() = File(context.filesDir, "downloads.json")

    /** Loads the stored downloads. */
    fun init(context: Context) {
        this.context = context.applicationContext
        downloads.clear()
        if (store.exists()) downloads.addAll(Gson().fromJson<List<DownloadModel>>(store.readText(), object : TypeToken<List<DownloadModel>>() {}.type))
    }

    /** Stores [download], replacing the one of the same title. */
    fun saveDownload(download: DownloadModel) {
        val index = downloads.indexOf(download)
        if (index < 0) downloads.add(download) else downloads[index] = download
        persist()
    }

    private fun persist() = store.writeText(Gson().toJson(downloads))

    private fun key(download: DownloadModel) = (download.id ?: download.title.hashCode().toLong()).toString()

    fun pause(download: DownloadModel) {
        torrentStream?.stop(key(download), false)
        pendingTasks.remove(download)
        download.status = 2
        saveDownload(download)
    }

    /** Runs [download] again, with the download service in the foreground while it runs. */
    fun resume(download: DownloadModel) {
        val engine = torrentStream ?: TorrentStream(File(context.filesDir, "torrents")).also { torrentStream = it }
        engine.start(key(download), download.src)
        pendingTasks.add(download)
        download.status = 1
        saveDownload(download)
        context.startService(Intent(context, DownloadManagerService::class.java))
        actionListener?.launchDownload(download)
    }

    fun remove(download: DownloadModel) {
        torrentStream?.stop(key(download), true)
        pendingTasks.remove(download)
        download.localFile?.let { File(it).delete() }
        downloads.remove(download)
        persist()
    }
}
