/*
 * Pinch zoom for an image. The first touch copies the current image matrix as the base and
 * switches to MATRIX scaling. Each scale step then grows a separate zoom matrix around the
 * fingers, and the shown matrix is the base followed by the zoom.
 */
package com.ralvitia.moviepad.ui.widgets

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A full-size image that pinching zooms, from 1x to 4x around the fingers.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var scale = 1f
    private val zoom = Matrix()
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The step is clamped so that the total stays within 1 to 4. At scale 3.5 with a
            // factor of 1.5, next is 4, so the matrix grows by only 4/3.5.
            val next = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            zoom.postScale(next / scale, next / scale, detector.focusX, detector.focusY)
            scale = next
            imageMatrix = Matrix(baseMatrix).apply { postConcat(zoom) }
            return true
        }
    })
    private var baseMatrix = Matrix()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scaleType != ScaleType.MATRIX) {
            // Copying before switching keeps the fit that the old scale type produced, so zooming
            // starts from the picture as it was shown.
            baseMatrix = Matrix(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        detector.onTouchEvent(event)
        // Returning true for every event keeps the later events of the gesture coming to this
        // view.
        return true
    }
}
