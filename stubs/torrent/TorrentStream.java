/*
 * Stand-in for the torrent streaming engine behind DownloadManager, which no served package
 * provides: it keeps the torrents it was asked to run and their listeners, on an engine thread,
 * and downloads nothing. Its member names are those DownloadManagerService calls.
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
    public final List<Object> f = new ArrayList<>();
    /** Running torrents: id to magnet link. */
    public final HashMap<String, String> k = new HashMap<>();
    /** Where torrents are saved. */
    public File e_3;
    /** The engine thread and its handler. */
    public HandlerThread g_3;
    public Handler h;

    public TorrentStream(File saveDirectory) {
        e_3 = saveDirectory;
        g_3 = new HandlerThread("torrent-engine");
        g_3.start();
        h = new Handler(g_3.getLooper());
    }

    public void start(String id, String magnet) {
        k.put(id, magnet);
    }

    /** Stops torrent [id]; with [deleteFiles] its saved data goes too. */
    public void h(String id, boolean deleteFiles) {
        k.remove(id);
        if (deleteFiles && e_3 != null) {
            new File(e_3, id).delete();
        }
    }

    public boolean isRunning(String id) {
        return k.containsKey(id);
    }
}
