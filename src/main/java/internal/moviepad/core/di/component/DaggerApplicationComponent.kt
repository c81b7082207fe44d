/*
 * Implements ApplicationComponent from an ApplicationModule and a DataModule. The context is taken
 * at construction, while the API helper and the Room database are made on their first request and
 * the same instance is returned after that.
 */
package internal.moviepad.core.di.component

import android.content.Context
import app.data.api.ApiHelper
import com.ralvitia.moviepad.datamanager.database.AppDatabase
import internal.moviepad.core.di.module.ApplicationModule
import internal.moviepad.core.di.module.DataModule

/**
 * The application component built from its two modules; each dependency is made once.
 */
class DaggerApplicationComponent(
    applicationModule: ApplicationModule,
    dataModule: DataModule,
    @Suppress("UNUSED_PARAMETER") marker: Any?
) : ApplicationComponent {

    private val context = applicationModule.provideContext()
    private val apiHelper by lazy { dataModule.provideApiHelper(context) }
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * database.
     */
    private val database by lazy { dataModule.provideDatabase(context) }

    override fun context(): Context = context

    override fun apiHelper(): ApiHelper = apiHelper

    override fun database(): AppDatabase = database
}
