package com.ralvitia.moviepad.services

import torrent.TorrentStream

/** Ends the engine's thread once it has run what it had queued. */
class TorrentStopRunnable(private val stream: TorrentStream) : Runnable {
    override fun run() {
        stream.g_3?.quitSafely()
    }
}
