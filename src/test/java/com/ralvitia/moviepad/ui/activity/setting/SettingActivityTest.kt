/*
 * Robolectric tests of the settings screen. One run flips the adult switch, picks HIGH image
 * quality and checks the second language row. It checks that AppConstants changes at once, then
 * overwrites two of those values and re-runs the application's onCreate to prove they are read
 * back from storage. Last, it opens a fresh activity to see the stored choices shown. The other
 * test checks the repository's language when nothing is stored.
 */
package com.ralvitia.moviepad.ui.activity.setting

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.utils.AppConstants
import internal.moviepad.core.data.repository.MovieRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and are laid
     * out before the test touches them.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun SettingActivity.languageRow(position: Int): CheckBox {
        val list = findViewById<RecyclerView>(R.id.rv_languages)
        // Runs pending main-looper work so the RecyclerView has bound its rows; otherwise
        // findViewHolderForAdapterPosition can give null and the !! throws.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        return list.findViewHolderForAdapterPosition(position)!!.itemView as CheckBox
    }

    @Test
    fun changesAreKeptAndReadAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val activity = open()
        activity.findViewById<CompoundButton>(R.id.switch_adult).performClick()
        val quality = activity.findViewById<Spinner>(R.id.spinner_quality)
        quality.setSelection(ImageQuality.HIGH.ordinal)
        // The listener is called by hand so the choice is applied without waiting on the spinner's
        // own callback.
        quality.onItemSelectedListener!!.onItemSelected(quality, null, ImageQuality.HIGH.ordinal, 0)
        activity.languageRow(1).performClick()

        assertTrue(AppConstants.adult)
        assertEquals(ImageQuality.HIGH, AppConstants.imageQuality)
        assertEquals("fr", AppConstants.language)
        // one language at a time: the other rows are locked
        assertFalse(activity.languageRow(0).isEnabled)

        // Overwrites the in-memory values but leaves language alone, so the asserts after onCreate
        // pass only if the app reloads the stored settings.
        AppConstants.adult = false
        AppConstants.imageQuality = ImageQuality.MEDIUM
        app.onCreate()
        assertTrue(AppConstants.adult)
        assertEquals(ImageQuality.HIGH, AppConstants.imageQuality)
        assertEquals("fr", AppConstants.language)

        val again = open()
        assertTrue(again.findViewById<CompoundButton>(R.id.switch_adult).isChecked)
        // selectedItem is compared with the text "HIGH", so the spinner's items are the quality
        // names as strings.
        assertEquals("HIGH", again.findViewById<Spinner>(R.id.spinner_quality).selectedItem)
        assertTrue(again.languageRow(1).isChecked)

        // unchecking the language unlocks the rows and falls back to the device's language
        again.languageRow(1).performClick()
        assertTrue(again.languageRow(0).isEnabled)
        assertEquals(Locale.getDefault().language, AppConstants.language)
    }

    @Test
    fun languageIsTheDevicesWhenNoneIsStored() {
        // A repository built on the test application, with no language stored in this test,
        // reports the default locale's language.
        assertEquals(Locale.getDefault().language, MovieRepository(RuntimeEnvironment.getApplication()).getLanguage())
    }
}
