/*
 * Declares two single-method listeners and a dialog that shows a message with a confirm button and
 * an action button. Each button is wired to an ActionClickListener that carries its kind, 0 or 1,
 * and this dialog.
 */
package app.client.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.ralvitia.moviepad.R

/**
 * A fun interface, so a lambda can be assigned to confirmListener.
 */
fun interface ConfirmListener {
    fun onConfirm()
}

fun interface ActionListener {
    fun onAction()
}

/**
 * A question with a confirm button (kind 0) and a second action (kind 1, which dismisses unless an
 * [actionListener] takes it).
 */
class ActionDialog(context: Context, private val message: String, private val confirm: String, private val action: String) : Dialog(context) {
    @JvmField
    var confirmListener: ConfirmListener? = null

    @JvmField
    var actionListener: ActionListener? = null

    /**
     * The texts given at construction are put into the layout here, when the dialog is first
     * created. Changing them afterwards does not reach the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_action)
        findViewById<TextView>(R.id.tv_message).text = message
        findViewById<TextView>(R.id.btn_confirm).apply { text = confirm; setOnClickListener(ActionClickListener(0, this@ActionDialog)) }
        findViewById<TextView>(R.id.btn_action).apply { text = action; setOnClickListener(ActionClickListener(1, this@ActionDialog)) }
    }
}
