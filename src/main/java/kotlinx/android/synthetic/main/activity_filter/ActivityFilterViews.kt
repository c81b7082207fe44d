// The views of layout activity_filter, as the Kotlin Android Extensions plug-in offered them.
package kotlinx.android.synthetic.main.activity_filter

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.ui.widgets.KeyboardEditText

/**
 * Each getter repeats the lookup through findCachedViewById and casts the result. The cast is
 * non-null, so it throws if the current layout has no view with that id or has one of another
 * class.
 */
val BaseActivity.filter_bottom_sheet get() = findCachedViewById(R.id.filter_bottom_sheet) as LinearLayout
val BaseActivity.spinner_order_by get() = findCachedViewById(R.id.spinner_order_by) as Spinner
val BaseActivity.spinner_year get() = findCachedViewById(R.id.spinner_year) as Spinner
val BaseActivity.spinner_category get() = findCachedViewById(R.id.spinner_category) as Spinner
val BaseActivity.spinner_genre get() = findCachedViewById(R.id.spinner_genre) as Spinner
val BaseActivity.iv_filter_bottom_sheet_header get() = findCachedViewById(R.id.iv_filter_bottom_sheet_header) as ImageView
val BaseActivity.iv_filter get() = findCachedViewById(R.id.iv_filter) as ImageView
val BaseActivity.iv_back get() = findCachedViewById(R.id.iv_back) as ImageView
val BaseActivity.btn_filter get() = findCachedViewById(R.id.btn_filter) as Button
val BaseActivity.btn_load_more get() = findCachedViewById(R.id.btn_load_more) as Button
val BaseActivity.rv_movie_list get() = findCachedViewById(R.id.rv_movie_list) as RecyclerView
val BaseActivity.progress_bar_load_more get() = findCachedViewById(R.id.progress_bar_load_more) as ProgressBar
/**
 * The activity_gallery getters have one of the same name. Which one a screen gets depends on its
 * import, and both look up R.id.load_progress.
 */
val BaseActivity.load_progress get() = findCachedViewById(R.id.load_progress) as ProgressBar
/**
 * Typed as KeyboardEditText, so the layout must declare that class for et_search or the cast
 * throws.
 */
val BaseActivity.et_search get() = findCachedViewById(R.id.et_search) as KeyboardEditText
val BaseActivity.tv_no_items get() = findCachedViewById(R.id.tv_no_items) as TextView
