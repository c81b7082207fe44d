// The views of layout activity_main, as the Kotlin Android Extensions plug-in offered them.
package kotlinx.android.synthetic.main.activity_main

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity

/**
 * These follow the same lookup-and-cast pattern, and a missing id or a view of another class
 * throws at the call.
 */
val BaseActivity.bottom_navigation get() = findCachedViewById(R.id.bottom_navigation) as BottomNavigationView
/**
 * WishlistTest clicks tv_series and tv_movies to switch the list type, so these must remain
 * clickable TextViews in activity_main.
 */
val BaseActivity.tv_movies get() = findCachedViewById(R.id.tv_movies) as TextView
val BaseActivity.tv_series get() = findCachedViewById(R.id.tv_series) as TextView
val BaseActivity.iv_search get() = findCachedViewById(R.id.iv_search) as ImageView
val BaseActivity.iv_setting get() = findCachedViewById(R.id.iv_setting) as ImageView
