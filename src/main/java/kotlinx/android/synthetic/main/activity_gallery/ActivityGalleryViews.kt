// The views of layout activity_gallery, as the Kotlin Android Extensions plug-in offered them.
package kotlinx.android.synthetic.main.activity_gallery

import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity

val BaseActivity.toolbar get() = findCachedViewById(R.id.toolbar) as Toolbar
val BaseActivity.rv_gallery get() = findCachedViewById(R.id.rv_gallery) as RecyclerView
val BaseActivity.load_progress get() = findCachedViewById(R.id.load_progress) as ProgressBar
