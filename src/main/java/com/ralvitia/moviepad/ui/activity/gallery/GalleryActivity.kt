/*
 * Shows a shuffled image grid for a person or a movie passed in the launching intent's "data"
 * extra. onCreate sets up a flexbox-laid-out RecyclerView with a GalleryAdapter, attaches the
 * activity to the presenter and asks it for person or movie images. The presenter answers through
 * showImages or showError, and both hide the progress indicator. The view is attached in onCreate
 * and detached in onDestroy.
 */
package com.ralvitia.moviepad.ui.activity.gallery

import android.os.Bundle
import android.view.View
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.datamanager.model.ImagePath
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.datamanager.model.Person
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.di.component.ActivityComponent
import com.ralvitia.moviepad.di.component.ActivityComponentImpl
import app.moviepad.core.ui.activity.gallery.GalleryAdapter
import app.moviepad.core.ui.activity.gallery.GalleryItemClickListener
import app.moviepad.core.ui.activity.gallery.GalleryPresenter
import app.moviepad.core.ui.activity.gallery.GalleryView
import app.moviepad.core.ui.util.SnackbarHelper
import kotlinx.android.synthetic.main.activity_gallery.*

class GalleryActivity : BaseActivity(), GalleryView {

    lateinit var presenter: GalleryPresenter

    private lateinit var adapter: BaseAdapter<ImagePath>
    private var apiType: String? = null

    override fun injectDependencies(activityComponent: ActivityComponent) {
        // The component is cast to ActivityComponentImpl to reach its gallery presenter provider.
        // presenter must be set before onCreate reaches attachView.
        presenter = (activityComponent as ActivityComponentImpl).galleryPresenterProvider.get()
    }

    override fun showError(message: String) {
        SnackbarHelper.setMessage(message)
        SnackbarHelper.show(this)
        load_progress.visibility = View.GONE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        toolbar.apply {
            setupToolbar(toolbar)
        }
        presenter.attachView(this)

        val manager = FlexboxLayoutManager(this)
        rv_gallery.layoutManager = manager
        adapter = GalleryAdapter()
        rv_gallery.adapter = adapter
        adapter.itemClickListener = GalleryItemClickListener(this)

        // An optional "api_type" extra overrides the global AppConstants.type for movie image
        // lookups.
        if (intent.getStringExtra("api_type") != null) apiType = intent.getStringExtra(
            "api_type").toString()

        // If the extra is neither a Person nor a Movie, no load starts and the toolbar title is
        // not set.
        if (intent.getSerializableExtra("data") is Person) {
            val person = intent.getSerializableExtra("data") as Person
            toolbar.title = person.name
            presenter.loadPersonImages(person.id!!)
        } else if (intent.getSerializableExtra("data") is Movie) {
            val movie = intent.getSerializableExtra("data") as Movie
            toolbar.title = movie.title
            // Example: an intent carrying "tv" loads with "tv" even while MainActivity's toggle
            // has set AppConstants.type to "movie". Without the extra, the toggle's current value
            // is used.
            val type = if (apiType != null) apiType else AppConstants.type
            presenter.loadMovieImages(movie.id!!, type!!)
        }
    }

    override fun showImages(data: MutableList<ImagePath>) {
        load_progress.visibility = View.GONE
        // Shuffles the presenter's list in place, so the image order changes on every load.
        data.shuffle()
        adapter.setItems(data)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_gallery

    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
