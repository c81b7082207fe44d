package com.ralvitia.moviepad.ui.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * A dialog showing [binding], sized to a percentage of the screen.
 */
abstract class BaseBindingDialog<B : ViewBinding>(context: Context, private val widthPercent: Int, private val heightPercent: Int) :
    Dialog(context) {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val metrics = context.resources.displayMetrics
        window?.setLayout(metrics.widthPixels * widthPercent / 100, metrics.heightPixels * heightPercent / 100)
    }
}

/** A value handed to its observers each time it is set. */
class LiveEvent<T> {
    private val observers = ArrayList<(T) -> Unit>()

    var value: T? = null
        set(value) {
            field = value
            value?.let { v -> observers.forEach { it(v) } }
        }

    fun observe(observer: (T) -> Unit) {
        observers.add(observer)
    }
}
