package app.moviepad.core.ui.util

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * One snackbar at a time: set its message and, if wanted, an action, then [show] it. Showing
 * clears the settings for the next one.
 */
object SnackbarHelper {
    private var message: String = ""
    var duration = Snackbar.LENGTH_LONG
    var actionText: String? = null
    var actionTextColor: Int? = null
    var onClickListener: View.OnClickListener? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun show(activity: Activity) {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration)
        actionText?.let { snackbar.setAction(it, onClickListener) }
        actionTextColor?.let { snackbar.setActionTextColor(it) }
        snackbar.show()
        message = ""
        duration = Snackbar.LENGTH_LONG
        actionText = null
        actionTextColor = null
        onClickListener = null
    }
}
