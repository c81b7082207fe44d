package app.moviepad.core.ui.fragment.wishlist

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.appContext
import com.ralvitia.moviepad.awaitMain
import com.ralvitia.moviepad.datamanager.model.TodoItem
import com.ralvitia.moviepad.installPicasso
import com.ralvitia.moviepad.ui.activity.main.MainActivity
import com.ralvitia.moviepad.utils.AppConstants
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    private val dao get() = (appContext() as MyApplication).applicationComponent.database().todoDao()

    /**
     * Only the id, title, type and time differ between rows, and all other fields take the same
     * fixed values.
     */
    private fun item(id: Int, title: String, type: String, time: Long) =
        TodoItem(id, 1f, title, "", 10, "/p.jpg", "en", null, 7f, "2021-01-01", "Drama", false, false, type, time)

    private fun MainActivity.rows(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.rv_wishlist)
        // Waits until the adapter has rows and each one is laid out as a child, so that titles and
        // getChildAt see every row. The looper is idled in 50 ms steps inside awaitMain's loop.
        awaitMain { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        return list
    }

    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }

    @Test
    fun tabListsTheCurrentTypeAndKeepsToggles() {
        installPicasso()
        // The inserts run on Dispatchers.IO to keep Room queries off the main thread, and
        // runBlocking waits for all three before the activity is built.
        runBlocking(Dispatchers.IO) {
            dao.insert(item(101, "Harbor of Glass", "movie", 1000))
            dao.insert(item(104, "Orbit Nine", "movie", 2000))
            dao.insert(item(201, "Lighthouse Keepers", "tv", 1500))
        }
        // Set before the activity is built, so the first list it loads is of movies.
        AppConstants.type = "movie"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.bottom_navigation.selectedItemId = R.id.tab_watchlist
        // Times 2000 and 1000 put Orbit Nine before Harbor of Glass, and the tv row, with time
        // 1500, is left out.
        assertEquals(listOf("Orbit Nine", "Harbor of Glass"), activity.rows().titles())

        activity.tv_series.performClick()
        awaitMain { activity.rows().titles() == listOf("Lighthouse Keepers") }

        activity.tv_movies.performClick()
        awaitMain { activity.rows().titles() == listOf("Orbit Nine", "Harbor of Glass") }
        // By the order checked above, child 1 is Harbor of Glass, id 101.
        activity.rows().getChildAt(1).findViewById<Button>(R.id.btn_favourite).performClick()
        // Polls the DAO until item 101 reads as favourite, since the save may land after the click
        // returns.
        awaitMain { runBlocking(Dispatchers.IO) { dao.getItems("movie") }.single { it.id == 101 }.isFavourite == true }

        // Leaving the tab and returning makes the rows show their state again, so the checks below
        // see what was kept.
        activity.bottom_navigation.selectedItemId = R.id.tab_dashboard
        activity.bottom_navigation.selectedItemId = R.id.tab_watchlist
        awaitMain { activity.rows().titles() == listOf("Orbit Nine", "Harbor of Glass") }
        val favourite = activity.rows().getChildAt(1).findViewById<Button>(R.id.btn_favourite)
        assertTrue(favourite.isSelected)
        // Orbit Nine was never toggled, so its button must stay unselected.
        assertEquals(false, activity.rows().getChildAt(0).findViewById<Button>(R.id.btn_favourite).isSelected)
    }
}
