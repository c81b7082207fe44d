/*
 * Click and image-load handlers for the season details screen; each one holds the
 * TvSeasonDetailsActivity it acts on. The action listener opens settings, or looks up a trailer in
 * the realtime database once and plays it. The view listener returns to MainActivity. The two
 * Picasso callbacks handle a failed cover or poster load.
 */
package com.ralvitia.moviepad.ui.activity.tvseasondetails

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder
import com.ralvitia.moviepad.datamanager.firebase.DatabaseManager
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.ui.activity.main.MainActivity
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity
import com.ralvitia.moviepad.ui.activity.setting.SettingActivity
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/** Kind 0: the series' trailer, the first video the realtime database has for it. Kind 1: settings. */
class SeasonActionClickListener(private val activity: TvSeasonDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 1 opens settings; any other kind goes on to the trailer lookup.
        if (kind == 1) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
            return
        }
        // A single-value listener reads video/<tvId> once and then detaches, so later database
        // changes do not open the player again.
        DatabaseManager.getReference("video", activity.season.tvId.toString()).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The first child with a non-null value becomes the trailer. With no such child, a
                // toast is shown instead.
                val trailer = dataSnapshot.children.firstNotNullOfOrNull { it.getValue(VideoModel::class.java) }
                if (trailer == null) Toast.makeText(activity, R.string.no_trailer, Toast.LENGTH_SHORT).show()
                else activity.startActivity(PlayerActivity.intent(activity, trailer))
            }

            // A cancelled read does nothing visible.
            override fun onCancelled(databaseError: DatabaseError) = Unit
        })
    }
}

/** Kind 0: back to the dashboard. */
class SeasonViewClickListener(private val activity: TvSeasonDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed. This screen also finishes itself.
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }
}

/** The cover keeps a placeholder when its image cannot be had. */
class CoverImageCallback(private val activity: TvSeasonDetailsActivity) : Callback {
    override fun onSuccess() = Unit

    /**
     * The placeholder replaces whatever the cover showed before the failed load.
     */
    override fun onError(e: Exception?) = activity.viewBinding.ivCoverImage.setImageResource(R.drawable.image_loading_gallery)
}

/** The poster retries once through the network after a failed load. */
class PosterImageCallback(private val activity: TvSeasonDetailsActivity) : Callback.EmptyCallback() {
    override fun onError(e: Exception?) {
        // The second load uses buildBaseUrl with no quality argument and has no callback, so
        // another failure leaves the placeholder and does not repeat.
        Picasso.get().load(ImageUrlBuilder.buildBaseUrl() + activity.season.posterPath)
            .placeholder(R.drawable.image_loading).into(activity.viewBinding.ivThumbnail)
    }
}
