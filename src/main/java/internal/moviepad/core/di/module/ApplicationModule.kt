/*
 * Hands out the Application itself as the Context, so holders of it keep no activity alive.
 */
package internal.moviepad.core.di.module

import android.app.Application
import android.content.Context

/**
 * Provides the application's context.
 */
class ApplicationModule(private val application: Application) {
    fun provideContext(): Context = application
}
