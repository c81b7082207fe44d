/*
 * Opens the filter screen from the given activity. The click ignores kind and always starts
 * FilterActivity.
 */
package com.ralvitia.moviepad.ui.activity.about

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralvitia.moviepad.ui.activity.filter.FilterActivity

/** Kind 3: search, on the filter screen. */
class AboutActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = activity.startActivity(Intent(activity, FilterActivity::class.java))
}
