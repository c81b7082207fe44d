/*
 * Shows one TV season: the activity reads a Season from its intent and fills a formatted title
 * block with the season name, release date and episode count. It loads the backdrop and poster
 * with Picasso, then asks the presenter for the season details one second later. The presenter
 * answers through showSeasonDetails, which appends a header and the episode rows after the
 * overview row, and through updateEpisode, which refreshes a single episode row. onDestroy clears
 * the list adapter, detaches the presenter and destroys the banner helper.
 */
package com.ralvitia.moviepad.ui.activity.tvseasondetails

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BindingActivity as BaseActivity
import com.ralvitia.moviepad.base.adapter.FeedItem as RecyclerItem
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.databinding.ActivityTvSeasonDetailsBinding
import com.ralvitia.moviepad.datamanager.model.DetailsItem
import com.ralvitia.moviepad.datamanager.model.Episode
import com.ralvitia.moviepad.datamanager.model.MediaItem
import com.ralvitia.moviepad.datamanager.model.Season
import com.ralvitia.moviepad.datamanager.model.SeasonDetails
import com.ralvitia.moviepad.di.component.ActivityInjector
import com.ralvitia.moviepad.di.component.DependencyComponent
import com.ralvitia.moviepad.ui.activity.about.AboutActivityClickListener
import com.ralvitia.moviepad.ui.activity.main.DetailsClickListener
import com.ralvitia.moviepad.ui.activity.setting.ResumeClickListener
import com.ralvitia.moviepad.utils.ads.BannerAdsHelper
import com.ralvitia.moviepad.utils.spanablestring.SpannableBuilder
import com.ralvitia.moviepad.utils.spanablestring.SpannableText
import com.ralvitia.moviepad.datamanager.api.ApiRepository.ImageUrlBuilder
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TvSeasonDetailsActivity : BaseActivity<TvSeasonDetailsView, ActivityTvSeasonDetailsBinding>(),
    TvSeasonDetailsView {

    override fun createViewBinding() = ActivityTvSeasonDetailsBinding.inflate(layoutInflater)

    /**
     * Assigned in injectComponent; onCreate calls attachView on it, so injection must run before
     * onCreate reaches that call.
     */
    lateinit var presenter: TvSeasonDetailsPresenter

    lateinit var season: Season
    private val recyclerItems: ArrayList<RecyclerItem> = ArrayList()
    lateinit var adapter: SeasonEpisodesAdapter
    /**
     * First row of the list, added in onCreate; episodesHeaderItem below is added only once the
     * season details arrive.
     */
    private val overviewItem = DetailsItem(8)
    private val episodesHeaderItem = DetailsItem(202)
    private lateinit var bannerAdsHelper: BannerAdsHelper

    /**
     * Main dispatcher, so the launch block in onCreate runs on the UI thread and may call the
     * presenter and touch views.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun injectComponent(component: DependencyComponent?) {
        presenter = (component as ActivityInjector).tvSeasonDetailsPresenterProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the transparent status bar applies from the first frame.
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)
        presenter.attachView(this)

        // The cast throws if the "data" extra is missing or is not a Season.
        season = intent.getSerializableExtra("data") as Season
        overviewItem.overView = season.overview
        overviewItem.isLoadData = true

        recyclerItems.add(overviewItem)
        adapter = SeasonEpisodesAdapter(recyclerItems)
        adapter.itemClickListener = EpisodeItemListener(this)
        viewBinding.rvEpisodes.adapter = adapter

        // Reused for both the episodes header text and the bold first line of tvInfo.
        val seasonName = "Season ${season.seasonNumber}"
        episodesHeaderItem.overView = "Episodes of $seasonName"

        viewBinding.ivThumbnail.setClipToOutline(true)

        viewBinding.collapsingToolbar.title = season.seriesName

        val seasonNameSpannable = SpannableText(seasonName).apply {
            isBold = Typeface.BOLD
            scale = 1.2f
        }

        val spannableBuilder = SpannableBuilder.newInstance().apply {
            append(seasonNameSpannable)
            newLine()

            season.airDate?.let {
                // With the default English locale, "2019-03-05" becomes "Mar 05, 2019"; if parsing
                // fails, the raw air date string is shown instead.
                val date = try {
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val newDate = formatter.parse(it)
                    SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(newDate!!)
                } catch (e: Exception) {
                    it
                }

                append(SpannableText("Release Date: ").apply { scale = 0.9f })
                append(SpannableText(date).apply { isBold = Typeface.BOLD; scale = 1.1f })
                newLine()
            }

            // This is the last line of the block, so no newLine follows it.
            season.episodeCount?.let {
                append(SpannableText("Total Episode: ").apply { scale = 0.9f })
                append(SpannableText(it.toString()).apply { isBold = Typeface.BOLD; scale = 1.1f })

            }
        }
        spannableBuilder.into(viewBinding.tvInfo)

        // The backdrop uses the MEDIUM quality base URL; the memory policy neither reads from nor
        // writes to Picasso's memory cache.
        Picasso.get()
            .load(ImageUrlBuilder.buildBaseUrl(ImageQuality.MEDIUM) + season.backdropPath)
            .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
            .into(viewBinding.ivCoverImage, CoverImageCallback(this))

        // The poster uses the default base URL and shows image_loading until it loads or fails.
        Picasso.get()
            .load(ImageUrlBuilder.buildBaseUrl() + season.posterPath)
            .placeholder(R.drawable.image_loading)
            .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
            .into(viewBinding.ivThumbnail, PosterImageCallback(this))

        viewBinding.btnCollection.setOnClickListener(DetailsClickListener(this, 2))
        viewBinding.btnPlayTrailer.setOnClickListener(SeasonActionClickListener(this, 0))

        viewBinding.ivSearch.setOnClickListener(AboutActivityClickListener(this, 3))
        viewBinding.ivThumbnail.setOnClickListener(ResumeClickListener(this, 2))
        viewBinding.ivDashboard.setOnClickListener(SeasonViewClickListener(this, 0))
        viewBinding.ivSetting.setOnClickListener(SeasonActionClickListener(this, 1))

        // Waits one second before asking the presenter for the season's episodes, using the
        // season's tvId and seasonNumber.
        launch {
            delay(1000L)

            val tvId = season.tvId
            val seasonNumber = season.seasonNumber
            presenter.loadSeasonDetails(tvId, seasonNumber)

        }

        bannerAdsHelper = BannerAdsHelper(this, false)
        bannerAdsHelper.loadBanner(viewBinding.adViewContainer)

    }

    /**
     * Hides the loading indicator, then appends the header as the last row and notifies only that
     * insertion before adding the episode list after it.
     */
    override fun showSeasonDetails(seasonDetails: SeasonDetails) {
        viewBinding.progressBar.visibility = View.GONE
        val headerItem: RecyclerItem? = episodesHeaderItem
        if (headerItem == null) {
            throw IllegalArgumentException("Cannot add null item to the Recycler adapter")
        }
        adapter.items.add(headerItem)
        adapter.notifyItemInserted(adapter.items.size - 1)
        adapter.addItems(seasonDetails.episodeList)
    }

    /**
     * Stores the fetched media on the episode and redraws only its row; the row is found with
     * indexOf, so it depends on how Episode defines equality.
     */
    override fun updateEpisode(mediaItems: List<MediaItem>?, episode: Episode) {
        episode.mediaItems = mediaItems

        val index = adapter.items.indexOf(episode)
        adapter.notifyItemChanged(index)
    }


    /**
     * The adapter is cleared from the RecyclerView and the presenter is detached so neither keeps
     * a reference to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding.rvEpisodes.adapter = null

        presenter.detachView()
        bannerAdsHelper.destroy()
    }

    companion object {
        const val ZERO = 0
    }

}
