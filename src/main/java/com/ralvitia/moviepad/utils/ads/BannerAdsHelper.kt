/*
 * Places one AdView banner in a container and keeps a reference so that destroy can release it.
 * attach empties the container, adds the new banner, sets the container's visibility and then
 * requests the ad. The ad listener makes the container visible once an ad loads, whatever
 * hideUntilLoaded was.
 */
package com.ralvitia.moviepad.utils.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralvitia.moviepad.R

/**
 * A screen's banner ad. With [hideUntilLoaded] its container stays hidden until an ad arrives.
 */
class BannerAdsHelper(private val activity: Activity, private val hideUntilLoaded: Boolean) {

    private var adView: AdView? = null

    /** Puts a banner in [container] and requests its ad. */
    fun attach(container: ViewGroup) {
        val view = AdView(activity).apply {
            adSize = AdSize.BANNER
            adUnitId = activity.getString(R.string.banner_ad_unit_id)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    container.visibility = View.VISIBLE
                }
            }
        }
        // Clearing first means that calling attach again on the same container leaves a single
        // banner in it.
        container.removeAllViews()
        container.addView(view)
        // When hideUntilLoaded is false, the container shows at once and stays empty until the ad
        // arrives.
        container.visibility = if (hideUntilLoaded) View.GONE else View.VISIBLE
        view.loadAd(AdRequest.Builder().build())
        adView = view
    }

    /**
     * Another name for attach, with the same effects.
     */
    fun loadBanner(container: ViewGroup) = attach(container)

    fun destroy() {
        // Only the last attached banner is destroyed, and after this destroy does nothing until
        // attach runs again.
        adView?.destroy()
        adView = null
    }
}
