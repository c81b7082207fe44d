/*
 * Gives presenters their shared dependencies and a slot for the view they report to. inject must
 * run before any lateinit field is read, or that read throws. attach and detach set and clear
 * mvpView, and subclasses may override them.
 */
package app.ui.base

import android.content.Context
import app.data.api.ApiHelper
import com.ralvitia.moviepad.datamanager.database.AppDatabase
import internal.moviepad.core.di.component.ApplicationComponent

/**
 * A presenter with the application's dependencies ([inject]) and the view it reports to while
 * attached.
 */
abstract class BasePresenter2 {
    /**
     * When this is null, no view is attached and reports have nowhere to go.
     */
    var mvpView: MvpView? = null
    lateinit var apiHelper: ApiHelper
    lateinit var preferenceStore: PreferenceStore
    lateinit var database: AppDatabase
    lateinit var context: Context

    /**
     * The context is set first because PreferenceStore is built from it on the last step.
     */
    fun inject(component: ApplicationComponent) {
        context = component.context()
        apiHelper = component.apiHelper()
        database = component.database()
        preferenceStore = PreferenceStore(context)
    }

    open fun attach(mvpView: MvpView) {
        this.mvpView = mvpView
    }

    open fun detach() {
        mvpView = null
    }
}
