package internal.moviepad.core.di.component

import android.content.Context
import app.data.api.ApiHelper

/**
 * What the application hands to its screens and presenters.
 */
interface ApplicationComponent {
    fun context(): Context

    fun apiHelper(): ApiHelper
}
