package internal.moviepad.core.di.component

import android.content.Context
import app.data.api.ApiHelper
import com.ralvitia.moviepad.datamanager.database.AppDatabase

/**
 * What the application hands to its screens and presenters.
 */
interface ApplicationComponent {
    fun context(): Context

    fun apiHelper(): ApiHelper

    fun database(): AppDatabase
}
