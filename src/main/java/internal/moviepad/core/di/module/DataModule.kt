package internal.moviepad.core.di.module

import android.content.Context
import app.data.api.ApiHelper

/**
 * Provides the data sources the presenters use.
 */
class DataModule {
    fun provideApiHelper(context: Context): ApiHelper = ApiHelper(context)
}
