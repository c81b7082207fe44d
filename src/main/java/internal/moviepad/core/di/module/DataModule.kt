/*
 * Makes a new ApiHelper, or a new Room database named moviepad.db, on each call; the component
 * keeps one of each.
 */
package internal.moviepad.core.di.module

import android.content.Context
import androidx.room.Room
import app.data.api.ApiHelper
import com.ralvitia.moviepad.datamanager.database.AppDatabase

/**
 * Provides the data sources the presenters use.
 */
class DataModule {
    fun provideApiHelper(context: Context): ApiHelper = ApiHelper(context)

    /**
     * Room refuses queries on the main thread by default, so callers must query from a worker.
     */
    fun provideDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "moviepad.db").build()
}
