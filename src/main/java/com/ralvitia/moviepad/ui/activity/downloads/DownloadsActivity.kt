/*
 * Shows the download list from the shared DownloadManager and lets the user switch between all
 * items and only status-3 items with a spinner. While alive, the activity registers itself as the
 * manager's action listener and clears that registration on destroy. A banner ad is attached below
 * the list. Download requests arrive through launchDownload and run as coroutines on the main
 * thread. StatusComparator orders the manager's list before the adapter takes a copy of it.
 */
package com.ralvitia.moviepad.ui.activity.downloads

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.viewbinding.ViewBinding
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.SimpleBindingActivity as BaseActivity
import com.ralvitia.moviepad.databinding.ActivityDownloadsBinding
import com.ralvitia.moviepad.datamanager.model.DownloadModel
import com.ralvitia.moviepad.datamanager.model.VideoModel
import com.ralvitia.moviepad.ui.activity.player.PlayerActivity
import com.ralvitia.moviepad.utils.DownloadActionListener
import com.ralvitia.moviepad.utils.DownloadManager
import com.ralvitia.moviepad.utils.ads.BannerAdsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DownloadsActivity : BaseActivity<ActivityDownloadsBinding>(), DownloadActionListener,
    CoroutineScope {

    var adapter: DownloadsAdapter? = null
    /**
     * Holds the spinner position last chosen: 0 shows all downloads, and any other position shows
     * only status-3 downloads.
     */
    var selectedFilter = DEFAULT_FILTER
    lateinit var bannerAdsHelper : BannerAdsHelper
    /**
     * The Main dispatcher with no Job means every coroutine launched here runs on the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun createViewBinding(): ActivityDownloadsBinding {
        return ActivityDownloadsBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_FILTER = 0

        /**
         * The VideoModel is passed under the "url" key, and fromFile under "play_file".
         */
        fun startPlayer(downloadsActivity: DownloadsActivity, url: VideoModel, fromFile: Boolean) {
            val intent = Intent(downloadsActivity, PlayerActivity::class.java).apply {
                putExtra("url", url)
                putExtra("play_file",fromFile)
            }
            downloadsActivity.startActivity(intent)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * If the adapter is null, the comparison is not true, so the empty text is hidden.
     */
    fun updateEmptyView() {
        if (adapter?.items?.isEmpty() == true) {
            viewBinding.tvNoItems.visibility = View.VISIBLE
        } else {
            viewBinding.tvNoItems.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)

        DownloadManager.actionListener = this
        DownloadManager.downloads.apply {
            // The sort changes DownloadManager.downloads in place, so the service and later
            // screens see the same order. Lists of 0 or 1 item are left alone.
            if (size > 1)
                sortWith(StatusComparator())
        }

        // The adapter gets a copy, so later changes to the manager's list show only after setItems
        // is called again.
        adapter =
            DownloadsAdapter(DownloadManager.downloads.toMutableList())
        viewBinding.rvDownloads.adapter = adapter
        adapter?.itemClickListener = DownloadItemClickListener(this)
        val downloadsFilter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            this,
            R.array.downloads_filter, R.layout.spinner_item
        )
        viewBinding.spinnerDownloadFilter.adapter = downloadsFilter

        viewBinding.spinnerDownloadFilter.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?,
                                        position: Int,
                                        id: Long) {

                // Each selection rebuilds the list from the manager's current downloads rather
                // than filtering what the adapter already shows.
                if (position == 0) {
                    adapter?.setItems(DownloadManager.downloads.toMutableList())
                } else {
                    adapter?.setItems(DownloadManager.downloads.filter {
                        it.status == 3
                    }.toMutableList())
                }

                selectedFilter = position

                updateEmptyView()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        bannerAdsHelper = BannerAdsHelper(this,false)
        bannerAdsHelper.attach(viewBinding.adViewContainer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops the manager from calling back into a destroyed activity.
        DownloadManager.actionListener = null
        adapter = null
        bannerAdsHelper.destroy()
    }

    /**
     * Returns the Job of a coroutine that builds a DownloadCoroutine for this activity on the main
     * thread.
     */
    override fun launchDownload(downloadModel: DownloadModel) = launch {
        DownloadCoroutine(this@DownloadsActivity)
    }

    class StatusComparator : Comparator<DownloadModel> {
        override fun compare(download1: DownloadModel, download2: DownloadModel): Int {
            val a = download1.status == 3
            val b = download2.status == 3
            // false sorts before true, so status-3 items move to the end. For statuses [3, 0, 1],
            // the result is [0, 1, 3], and the stable sort keeps 0 before 1.
            return a.compareTo(b)
        }
    }
}
