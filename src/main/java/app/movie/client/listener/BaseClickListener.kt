package app.movie.client.listener

import android.view.View

/**
 * A click handler whose work is [onViewClick].
 */
abstract class BaseClickListener : View.OnClickListener {

    abstract fun onViewClick(v: View)

    override fun onClick(v: View) = onViewClick(v)
}
