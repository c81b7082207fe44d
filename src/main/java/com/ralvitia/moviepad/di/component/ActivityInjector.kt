package com.ralvitia.moviepad.di.component

import com.ralvitia.moviepad.ui.activity.tvseasondetails.TvSeasonDetailsPresenter
import internal.moviepad.core.di.component.ApplicationComponent
import javax.inject.Provider

/** What a view-binding screen's injection hook receives; [ActivityInjector] is the one made. */
interface DependencyComponent

/**
 * Makes the view-binding screens' presenters from the application's dependencies.
 */
class ActivityInjector(private val applicationComponent: ApplicationComponent) : DependencyComponent {

    val tvSeasonDetailsPresenterProvider = Provider { TvSeasonDetailsPresenter(applicationComponent.apiHelper()) }
}
