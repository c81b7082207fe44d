/*
 * Hosts the home screen, where a bottom navigation bar swaps dashboard and wishlist fragments into
 * one container. A movies/series toggle rewrites the global AppConstants.type and reloads
 * whichever of those fragments is current. Header icons open the filter and settings screens with
 * a fade. On create and on every resume it queries the Play app update manager: it offers to
 * install a downloaded update or resumes an immediate update flow, whose result returns under
 * request code 1001. Back from the wishlist returns to the dashboard, and on the dashboard it
 * takes two presses to exit.
 */
package com.ralvitia.moviepad.ui.activity.main

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.ui.activity.filter.FilterActivity
import com.ralvitia.moviepad.ui.activity.setting.SettingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.utils.AppConstants
import app.moviepad.core.ui.activity.main.InstallClickListener
import app.moviepad.core.ui.activity.main.InstallListener
import app.moviepad.core.ui.activity.main.UpdateListener
import app.moviepad.core.ui.fragment.dashboard.DashboardFragment
import app.moviepad.core.ui.fragment.wishlist.WishlistFragment
import app.moviepad.core.ui.util.SnackbarHelper
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MainActivity : BaseActivity(), CoroutineScope
{
    // Written from a Dispatchers.Default coroutine and read on the main thread in onBackPressed,
    // which is why it is marked volatile.
    @Volatile private var exitPending = false

    // One click listener class serves four views, chosen by index: 0 opens filter, 1 opens
    // settings, 2 switches to series and 3 switches to movies.
    class NavClickListener(private val index: Int, private val host: MainActivity) : View.OnClickListener
    {
        override fun onClick(view: View)
        {
            when (index)
            {
                0 ->
                {
                    host.startActivity(Intent(host, FilterActivity::class.java))
                    host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                1 ->
                {
                    host.startActivity(Intent(host, SettingActivity::class.java))
                    host.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                2 ->
                {
                    // The global type is set before the reload so that the current fragment
                    // refreshes with the new value, "tv" here.
                    AppConstants.type = "tv"
                    host.tv_movies.isSelected = false
                    host.tv_series.isSelected = true

                    // Only the fragment under the current tag is reloaded, and any other fragment
                    // type is left untouched.
                    when (val f = host.supportFragmentManager.findFragmentByTag(host.currentTag))
                    {
                        is DashboardFragment -> f.refresh()
                        is WishlistFragment  -> f.presenter.loadWishlist(AppConstants.type)
                    }
                }
                3 ->
                {
                    AppConstants.type = "movie"
                    host.tv_series.isSelected = false
                    host.tv_movies.isSelected = true

                    when (val f = host.supportFragmentManager.findFragmentByTag(host.currentTag))
                    {
                        is DashboardFragment -> f.refresh()
                        is WishlistFragment  -> f.presenter.loadWishlist(AppConstants.type)
                    }
                }
            }
        }
    }

    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener
    {
        override fun onNavigationItemSelected(item: MenuItem): Boolean
        {
            when (item.itemId)
            {
                R.id.tab_dashboard -> replaceFragment(DashboardFragment(), "dashboard", R.id.fragment_container)
                R.id.tab_watchlist -> replaceFragment(WishlistFragment(), "wishlist", R.id.fragment_container)
            }
            // Returning true marks the tapped item as selected.
            return true
        }
    }

    // Coroutines launched from this activity run on Dispatchers.Default rather than the main
    // thread. The only one shown just resets exitPending.
    public override val coroutineContext: CoroutineContext get() = Dispatchers.Default

    private val appUpdateManagerLazy by lazy {AppUpdateManagerFactory.create(this)}
    fun getAppUpdateManager() = appUpdateManagerLazy

    // Created lazily, so unregistering it in onDestroy builds an instance if it was never used.
    val installListenerLazy by lazy {InstallListener(this)}

    override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)
        getAppUpdateManager()?.appUpdateInfo?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateListener(this))

        bottom_navigation.setOnNavigationItemSelectedListener(navigationListener)

        // Set after the listener is registered, so the selection runs it and loads the dashboard.
        bottom_navigation.selectedItemId = R.id.tab_dashboard
        tv_movies.isSelected = true

        iv_search.setOnClickListener(NavClickListener(0, this))
        iv_setting.setOnClickListener(NavClickListener(1, this))
        tv_series.setOnClickListener(NavClickListener(2, this))
        tv_movies.setOnClickListener(NavClickListener(3, this))

        // Subscribes to the "live" messaging topic on every create.
        FirebaseMessaging.getInstance().subscribeToTopic("live")
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onDestroy()
    {
        super.onDestroy()
        getAppUpdateManager()?.unregisterListener(installListenerLazy)
    }

    override fun onResume()
    {
        super.onResume()
        // Re-checks update state on each resume, so a download that finished while the activity
        // was in the background is still offered.
        getAppUpdateManager()?.appUpdateInfo?.addOnSuccessListener(TaskExecutors.MAIN_THREAD, object : OnSuccessListener<AppUpdateInfo>
        {
            override fun onSuccess(info: AppUpdateInfo)
            {
                // 11: update downloaded, 3: update flow already in progress
                if (info.installStatus() == InstallStatus.DOWNLOADED) showUpdateSnackbar(this@MainActivity)
                try
                {
                    // Resumes an immediate update that was already under way. Its outcome arrives
                    // in onActivityResult under request code 1001.
                    if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) getAppUpdateManager()?.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this@MainActivity, 1001)
                }
                catch (e: IntentSender.SendIntentException)
                {
                    // A failed launch of the update flow is only logged.
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onBackPressed()
    {
        // From any tab other than the dashboard, back returns to the dashboard instead of leaving.
        if (currentTag != "dashboard")
        {
            replaceFragment(DashboardFragment(), "dashboard", R.id.fragment_container)
            // Keeps the bottom bar's highlighted tab in step with the shown fragment.
            bottom_navigation.selectedItemId = R.id.tab_dashboard
        }
        else if (exitPending)
        {
            // closes the app
            finish()
        }
        else
        {
            // The first press on the dashboard arms the exit and shows a hint.
            exitPending = true
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show()
            // the second press has to come within two seconds
            launch {
                delay(2000)
                exitPending = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001)
            // Only results for the update request are checked. Any result other than OK, including
            // a cancel, shows a retry hint.
            if (resultCode != Activity.RESULT_OK)
                Toast.makeText(this, "App Update failed, please try again on the next app launch.",
                    Toast.LENGTH_SHORT).show()
    }

    companion object
    {
        fun showUpdateSnackbar(activity: MainActivity)
        {
            // SnackbarHelper is a shared object, so every property is set before show. The
            // indefinite duration keeps the bar up until it is dismissed or its Install action,
            // handled by an InstallClickListener bound to this activity, is tapped.
            SnackbarHelper.apply {
                setMessage("An update has just been downloaded.")
                duration = Snackbar.LENGTH_INDEFINITE
                actionText = "Install"
                actionTextColor = Color.WHITE
                onClickListener = InstallClickListener(activity)
                show(activity)
            }
        }
    }
}
