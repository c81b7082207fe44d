/*
 * Opens the details of the series that the shown season belongs to. It builds a minimal Movie from
 * the season held by TvSeasonDetailsActivity and starts MovieDetailsActivity as a "tv" title.
 */
package com.ralvitia.moviepad.ui.activity.main

import android.view.View
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.ui.activity.details.MovieDetailsActivity
import com.ralvitia.moviepad.ui.activity.tvseasondetails.TvSeasonDetailsActivity

/** Kind 2: the collection the season belongs to, its series' details. */
class DetailsClickListener(private val activity: TvSeasonDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val season = activity.season
        // Without a tvId the click does nothing. Only the id, the series name and the backdrop
        // come from the season; the other fields are null or empty.
        val series = Movie(season.tvId ?: return, null, season.seriesName, null, null, null, season.backdropPath, null, null, "", null, null, null, null, null, null, ArrayList())
        activity.startActivity(MovieDetailsActivity.intent(activity, series, "tv"))
    }
}
