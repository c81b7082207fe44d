/*
 * Checks GalleryActivity for a Movie and for a Person sent under "data" with api_type "movie": the
 * toolbar title, the image paths in the adapter, the preview dialog that a tap opens, and the
 * message shown when the lookup fails. open() hands awaitMain the condition that load_progress is
 * gone, which marks the image request as finished whether it succeeded or failed.
 */
package com.ralvitia.moviepad.ui.activity.gallery

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.PreviewImageHolder
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.Person
import com.ralvitia.moviepad.installPicasso
import kotlinx.android.synthetic.main.activity_gallery.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.Serializable
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    @Before
    fun setUp() {
        appContext()
        installPicasso()
    }

    private fun open(data: Serializable): GalleryActivity {
        val intent = Intent(appContext(), GalleryActivity::class.java).putExtra("data", data).putExtra("api_type", "movie")
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        awaitMain { activity.load_progress.visibility == View.GONE }
        return activity
    }

    /**
     * Sorts the non-null file paths, so the check does not depend on the order in which backdrops
     * and posters arrive.
     */
    private fun GalleryActivity.paths() = (rv_gallery.adapter as app.moviepad.core.ui.activity.gallery.GalleryAdapter).items.mapNotNull { it.filePath }.sorted()

    @Test
    fun showsAMoviesImagesAndOpensThePreview() {
        val movie = Movie(101, 1f, "Harbor of Glass", "", 1, null, null, 1f, null, "en", null, null, null, null, null, null, ArrayList())
        val activity = open(movie)
        assertEquals("Harbor of Glass", activity.toolbar.title)
        assertEquals(listOf("/b101_1.jpg", "/b101_2.jpg", "/b101_3.jpg", "/p101_1.jpg", "/p101_2.jpg"), activity.paths())

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Tapping the third image opens a dialog whose content root is a RecyclerView of all five
        // images. The tapped position 2 holds a PreviewImageHolder.
        activity.rv_gallery.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val pages = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(5, pages.adapter!!.itemCount)
        assertEquals(true, pages.findViewHolderForAdapterPosition(2) is PreviewImageHolder)
    }

    @Test
    fun showsAPersonsImages() {
        val activity = open(Person(301, "Ada Morrow", "/pr301.jpg"))
        assertEquals("Ada Morrow", activity.toolbar.title)
        assertEquals(listOf("/pr301.jpg", "/pr301_2.jpg"), activity.paths())
    }

    @Test
    fun anApiErrorShowsItsMessage() {
        // For id 999 the request fails, and the error's message text is shown in a Snackbar.
        val activity = open(Person(999, "Nobody", null))
        val message = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("The resource you requested could not be found.", message.text.toString())
    }
}
