/*
 * Supplies screen presenters built from the application component's dependencies. Each is exposed
 * as a Provider whose lambda makes a new presenter on every get.
 */
package com.ralvitia.moviepad.di.component

import app.moviepad.core.ui.activity.gallery.GalleryPresenter
import app.ui.details.presenter.MovieDetailsPresenter
import com.ralvitia.moviepad.ui.activity.filter.FilterPresenter
import internal.moviepad.core.di.component.ApplicationComponent
import javax.inject.Provider

/**
 * Makes the screens' presenters from the application's dependencies.
 */
class ActivityComponentImpl(private val applicationComponent: ApplicationComponent) : ActivityComponent {

    val filterPresenterProvider = Provider { FilterPresenter(applicationComponent.apiHelper()) }

    val galleryPresenterProvider = Provider { GalleryPresenter(applicationComponent.apiHelper()) }

    /**
     * This presenter takes no API helper in its constructor. inject hands it the whole application
     * component right after construction, before any screen receives it.
     */
    val movieDetailsPresenterProvider = Provider { MovieDetailsPresenter().apply { inject(applicationComponent) } }
}
