package com.ralvitia.moviepad.utils.spanablestring

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView

/** A piece of styled text: [isBold] is a Typeface style, [scale] a size relative to the view's. */
class SpannableText(val text: String?) {
    var isBold = Typeface.NORMAL
    var scale = 1f
}

/** Builds one styled text from [SpannableText] pieces and line breaks. */
class SpannableBuilder private constructor() {
    private val builder = SpannableStringBuilder()

    fun append(piece: SpannableText): SpannableBuilder {
        val start = builder.length
        builder.append(piece.text.orEmpty())
        builder.setSpan(StyleSpan(piece.isBold), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(piece.scale), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun newLine(): SpannableBuilder = apply { builder.append('\n') }

    fun into(view: TextView) {
        view.text = builder
    }

    companion object {
        @JvmStatic
        fun newInstance() = SpannableBuilder()
    }
}
