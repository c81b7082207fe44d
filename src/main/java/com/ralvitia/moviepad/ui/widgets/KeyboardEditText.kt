/*
 * Turns focus changes, the Back key and the IME search action into calls on one
 * OnKeyboardListener. Gaining or losing focus, and releasing Back while focused, all go through
 * report. report calls onKeyboardStateChanged only when the new state differs from open, so
 * repeats of the same state are dropped. The editor action handler calls onSearchSubmitted only
 * for IME_ACTION_SEARCH.
 */
package com.ralvitia.moviepad.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * A search field that reports when typing starts and stops, and when the search key is pressed.
 */
class KeyboardEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnKeyboardListener {
        fun onKeyboardStateChanged(isOpen: Boolean)

        fun onSearchSubmitted()
    }

    private var listener: OnKeyboardListener? = null
    private var open = false

    init {
        // Returning true only for the search action marks that action as consumed, and every other
        // action gets the default handling.
        setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) listener?.onSearchSubmitted() }
        }
    }

    fun setOnKeyboardListener(listener: OnKeyboardListener) {
        this.listener = listener
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        report(focused)
    }

    private fun report(isOpen: Boolean) {
        if (isOpen != open) {
            open = isOpen
            listener?.onKeyboardStateChanged(isOpen)
        }
    }

    /** Back closes the keyboard first. */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Focus stays after Back, so the later loss of focus reports false again, and report drops
        // it because open is already false; the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && hasFocus()) {
            report(false)
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
