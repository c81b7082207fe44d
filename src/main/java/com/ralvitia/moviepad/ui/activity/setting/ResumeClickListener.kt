/*
 * Shows the current season's poster at original quality in a full-screen dialog, inside a zoomable
 * TouchImageView.
 */
package com.ralvitia.moviepad.ui.activity.setting

import android.app.Dialog
import android.view.View
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder
import com.ralvitia.moviepad.ui.activity.tvseasondetails.TvSeasonDetailsActivity
import com.ralvitia.moviepad.ui.widgets.TouchImageView
import com.squareup.picasso.Picasso

/** Kind 2: the thumbnail opens its image full size. */
class ResumeClickListener(private val activity: TvSeasonDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val image = TouchImageView(activity)
        // The URL is the ORIGINAL-quality base joined with the season's posterPath. The
        // placeholder shows until Picasso fills the view.
        Picasso.get().load(ImageUrlBuilder.buildBaseUrl(ImageQuality.ORIGINAL) + activity.season.posterPath)
            .placeholder(R.drawable.image_loading).into(image)
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(image) }.show()
    }
}
