/*
 * Runs as a foreground service that keeps a low-importance "Running" notification up while
 * downloads are handled through the shared DownloadManager singleton. Tapping the notification
 * reopens DownloadsActivity. The service does no work when started and allows no binding. Its main
 * job is in onDestroy, which tears down the manager's state in order: it detaches listeners, stops
 * each torrent, drains the handler and thread, clears the manager, and then saves unfinished
 * downloads with status 4.
 */
package com.ralvitia.moviepad.services

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralvitia.moviepad.ui.activity.downloads.DownloadsActivity
import com.ralvitia.moviepad.utils.DownloadManager
import com.ralvitia.moviepad.utils.NotificationHelper
import java.util.Objects

class DownloadManagerService : Service() {

    override fun onCreate() {
        super.onCreate()

        val intent = Intent(this, DownloadsActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // FLAG_IMMUTABLE stops receivers from changing the wrapped intent. FLAG_ACTIVITY_CLEAR_TOP
        // brings an existing DownloadsActivity to the front instead of stacking a new one.
        val pending = android.app.PendingIntent.getActivity(
            this, 100, intent, android.app.PendingIntent.FLAG_IMMUTABLE
        )

        val notificationHelper = NotificationHelper(
            applicationContext,
            NotificationManager.IMPORTANCE_LOW,
            "Download",
            "Download Notification"
        ).apply {
            setContentText("Running")
            setContentIntent(pending)
        }

        // Notification id 1001 lets the system tie this notification to the service, which keeps
        // the process in the foreground.
        startForeground(1001, notificationHelper.builder?.build())
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it, and
        // any pending start intents are dropped.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove listeners
        DownloadManager.actionListener = null
        DownloadManager.torrentStream?.listeners?.remove(DownloadManager)

        // Stop active torrents
        val downloader = DownloadManager.torrentStream
        downloader?.let {
            // Iterates over a copy of the keys, so it.torrents can change while each torrent is stopped.
            val torrents = HashMap(it.torrents).keys
            for (id in torrents) {
                Objects.requireNonNull(it.saveDirectory)
                it.stop(id, false)
            }

            // Stop the torrent handler and thread
            it.handler?.let { h ->
                h.removeCallbacksAndMessages(null)
                // Queued callbacks are cleared first, so the stop runnable becomes the only work
                // left on the handler, and the handler reference is dropped only after posting.
                h.post(TorrentStopRunnable(it))
                it.handler = null
            }
            it.engineThread?.let { t ->
                t.interrupt()
                it.engineThread = null
            }
        }

        // Clear manager state
        DownloadManager.torrentStream = null
        // After this, the manager holds no torrent engine and no queued tasks, so a later start
        // begins from an empty state.
        DownloadManager.pendingTasks.clear()

        // Set status 4 on downloads in status 0 or 1 and save them
        val activeDownloads = DownloadManager.downloads.filter {
            it.status == 0 || it.status == 1
        }
        activeDownloads.forEach {
            it.status = 4
            DownloadManager.saveDownload(it)
        }
    }
}
