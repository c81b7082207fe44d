/*
 * Holds typed references to the views of the TV season details layout, each looked up once by id
 * as the binding is built from the inflated root. inflate builds the layout detached from any
 * parent, and getRoot hands that root back for setContentView.
 */
package com.ralvitia.moviepad.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvitia.moviepad.R

/** The views of layout activity_tv_season_details, as view binding generates them. */
class ActivityTvSeasonDetailsBinding(private val rootView: View) : ViewBinding {
    /**
     * Every field is resolved in the constructor, so the layout must contain each id. A missing
     * one gives null, which fails the non-null property type at construction rather than at first
     * use.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val collapsingToolbar: CollapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar)
    val ivCoverImage: ImageView = rootView.findViewById(R.id.iv_cover_image)
    val ivThumbnail: ImageView = rootView.findViewById(R.id.iv_thumbnail)
    val tvInfo: TextView = rootView.findViewById(R.id.tv_info)
    /**
     * These buttons and icons are typed as plain View, so only View methods such as click
     * listeners are available without a cast.
     */
    val btnPlayTrailer: View = rootView.findViewById(R.id.btn_play_trailer)
    val btnCollection: View = rootView.findViewById(R.id.btn_collection)
    val ivSearch: View = rootView.findViewById(R.id.iv_search)
    val ivDashboard: View = rootView.findViewById(R.id.iv_dashboard)
    val ivSetting: View = rootView.findViewById(R.id.iv_setting)
    val rvEpisodes: RecyclerView = rootView.findViewById(R.id.rv_episodes)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    val adViewContainer: FrameLayout = rootView.findViewById(R.id.ad_view_container)

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the root stays unattached until the
         * activity sets it as its content.
         */
        fun inflate(inflater: LayoutInflater) = ActivityTvSeasonDetailsBinding(inflater.inflate(R.layout.activity_tv_season_details, null, false))
    }
}
