/*
 * Tests DownloadsActivity, its per-download options dialog and DownloadManagerService against the
 * DownloadManager singleton, which setUp initialises from the app context before every test.
 * Downloads are stored through saveDownload, the activity is built with the main looper idled to
 * fill its list, and actions go through DownloadItemClickListener and the DialogDownloadOptions it
 * shows. Some tests call init a second time before checking a status, so the assertion covers what
 * was saved rather than only the in-memory object.
 */
package com.ralvitia.moviepad.ui.activity.downloads

import android.view.View
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.datamanager.model.DownloadModel
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.services.DownloadManagerService
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity
import com.ralvitia.moviepad.ui.widgets.DialogDownloadOptions
import com.ralvitia.moviepad.utils.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {

    /**
     * Each download gets a local file path built from its title, and the watch test expects that
     * path to reach the player unchanged.
     */
    private fun download(title: String, status: Int) = DownloadModel(title).apply { this.status = status; localFile = "/sdcard/$title.mp4" }

    @Before
    fun setUp() {
        DownloadManager.init(appContext())
    }

    private fun store(vararg downloads: DownloadModel) = downloads.forEach { DownloadManager.saveDownload(it) }

    private fun open(): DownloadsActivity {
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // Idling runs the work posted during setup that fills the adapter; without it, titles()
        // could see an empty list.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun DownloadsActivity.titles() = adapter!!.items.map { it.title }

    /**
     * Opens the options dialog for a title, then clicks the view that option picks from the latest
     * dialog Robolectric recorded.
     */
    private fun DownloadsActivity.choose(title: String, option: (DialogDownloadOptions) -> View) {
        onDownload(title)
        option(ShadowDialog.getLatestDialog() as DialogDownloadOptions).performClick()
    }

    private fun DownloadsActivity.onDownload(title: String) =
        DownloadItemClickListener(this).onDownloadClick(adapter!!.items.single { it.title == title })

    @Test
    fun listsDownloadsCompletedLastAndFilters() {
        store(download("Done", 3), download("Running", 1), download("Queued", 0))
        val activity = open()
        // Status 3 sorts last, while statuses 1 and 0 keep their stored order: Done, Running,
        // Queued becomes Running, Queued, Done.
        assertEquals(listOf("Running", "Queued", "Done"), activity.titles())
        // Filter position 1 leaves only the status-3 entry, and the empty text stays hidden.
        activity.viewBinding.spinnerDownloadFilter.setSelection(1)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Done"), activity.titles())
        assertEquals(View.GONE, activity.viewBinding.tvNoItems.visibility)
    }

    @Test
    fun emptyListShowsTheEmptyText() {
        assertEquals(View.VISIBLE, open().viewBinding.tvNoItems.visibility)
    }

    @Test
    fun optionsFollowTheStatus() {
        fun options(status: Int) = DialogDownloadOptions(appContext(), download("x", status)).binding
        // Checks the rule for each control across every status from 0 to 5. For example, status 2
        // shows Resume, hides Pause and Restart, enables Watch now and labels Delete plainly. Only
        // status 1 reads "Stop and delete".
        for (status in 0..5) {
            val binding = options(status)
            assertEquals(status in listOf(0, 1), binding.tvPause.visibility == View.VISIBLE)
            assertEquals(status in listOf(2, 4), binding.tvResume.visibility == View.VISIBLE)
            assertEquals(status == 5, binding.tvRestart.visibility == View.VISIBLE)
            assertEquals(status !in listOf(0, 5), binding.tvWatchNow.isEnabled)
            assertEquals(if (status == 1) "Stop and delete" else "Delete", binding.tvDelete.text.toString())
        }
    }

    @Test
    fun pauseResumeAndWatch() {
        store(download("Done", 3), download("Running", 1))
        val activity = open()
        activity.choose("Running") { it.binding.tvPause }
        // Pausing a running download stores status 2, and resuming sets it back to 1.
        assertEquals(2, DownloadManager.downloads.single { it.title == "Running" }.status)

        activity.choose("Running") { it.binding.tvResume }
        assertEquals(1, DownloadManager.downloads.single { it.title == "Running" }.status)
        // Drains every service intent the shadow application recorded. Resuming must have started
        // DownloadManagerService.
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.mapNotNull { it.component?.className }
        assertTrue(DownloadManagerService::class.java.name in started.toList())
        // Reinitialising reloads the stored list, so a status of 1 here shows the resume was saved
        // and not only set in memory.
        DownloadManager.init(appContext())
        assertEquals(1, DownloadManager.downloads.single { it.title == "Running" }.status)

        activity.choose("Done") { it.binding.tvWatchNow }
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player gets the download's local file as the VideoModel source under "url", with
        // play_file set to true.
        assertEquals("/sdcard/Done.mp4", player.getParcelableExtra<VideoModel>("url")!!.src)
        assertTrue(player.getBooleanExtra("play_file", false))
    }

    @Test
    fun serviceNotifiesAndItsStopStopsRunningDownloads() {
        store(download("Queued", 0), download("Running", 1), download("Done", 3))
        // Resumes the second stored entry, "Running", so that a torrent engine thread exists
        // before the service is created.
        DownloadManager.resume(DownloadManager.downloads[1])
        val service = Robolectric.buildService(DownloadManagerService::class.java).create()
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(DownloadsActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        val engine = DownloadManager.torrentStream!!.engineThread!!
        // Destroying the service must end the engine thread within the 2-second join, save status
        // 4 for the two unfinished downloads while leaving status 3 alone, and clear
        // torrentStream.
        service.destroy()
        engine.join(2000)
        assertFalse(engine.isAlive)
        DownloadManager.init(appContext())
        assertEquals(listOf(4, 4, 3), DownloadManager.downloads.map { it.status })
        assertFalse(DownloadManager.torrentStream != null)
    }
}
