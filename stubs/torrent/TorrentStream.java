/*
 * Stand-in for the torrent streaming engine behind DownloadManager, which no served package
 * provides: it keeps the torrents it was asked to run and their listeners, on an engine thread,
 * and downloads nothing. Its members are those DownloadManagerService calls.
 */
package torrent;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TorrentStream {
    /** Listeners of the engine's events. */
    public final List<Object> listeners = new ArrayList<>();
    /** Running torrents: id to magnet link. */
    public final HashMap<String, String> torrents = new HashMap<>();
    /** Where torrents are saved. */
    public File saveDirectory;
    /** The engine thread and its handler. */
    public HandlerThread engineThread;
    public Handler handler;

    public TorrentStream(File saveDirectory) {
        this.saveDirectory = saveDirectory;
        engineThread = new HandlerThread("torrent-engine");
        engineThread.start();
        handler = new Handler(engineThread.getLooper());
    }

    public void start(String id, String magnet) {
        torrents.put(id, magnet);
    }

    /** Stops torrent [id]; with [deleteFiles] its saved data goes too. */
    public void stop(String id, boolean deleteFiles) {
        torrents.remove(id);
        if (deleteFiles && saveDirectory != null) {
            new File(saveDirectory, id).delete();
        }
    }

    public boolean isRunning(String id) {
        return torrents.containsKey(id);
    }
}
