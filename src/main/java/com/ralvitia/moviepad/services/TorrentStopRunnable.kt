package com.ralvitia.moviepad.services

import torrent.TorrentStream

/** Ends the engine's thread once it has run what it had queued; the service clears engineThread before this runs. */
class TorrentStopRunnable(stream: TorrentStream) : Runnable {
    private val thread = stream.engineThread

    override fun run() {
        thread?.quitSafely()
    }
}
