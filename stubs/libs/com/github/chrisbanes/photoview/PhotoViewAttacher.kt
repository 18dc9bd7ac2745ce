// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes:PhotoView, not served here): pinch-zoom and drag of an ImageView through its image matrix.
package com.github.chrisbanes.photoview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

class PhotoViewAttacher(private val imageView: ImageView) : View.OnTouchListener, View.OnLayoutChangeListener {

    // Fits the drawable into the view (centred); the zoom/pan of the user is kept apart in suppMatrix.
    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = currentScale()
            var factor = detector.scaleFactor
            if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale
            if (scale * factor < MIN_SCALE) factor = MIN_SCALE / scale
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    /**
     * Only dragging is handled: there is no fling and no double-tap zoom, unlike PhotoView's
     * attacher, which has both.
     */
    private val dragDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.setOnTouchListener(this)
        imageView.addOnLayoutChangeListener(this)
    }

    /** Refits the current drawable into the view and drops any zoom; called after a new image is set. */
    fun update() {
        val drawable = imageView.drawable
        val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
        val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
        baseMatrix.reset()
        suppMatrix.reset()
        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        applyMatrix()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (imageView.drawable == null) return false
        // The parent never gets the gesture back, unlike PhotoView, which lets a parent such as a
        // pager intercept when the image is at its edge.
        v.parent?.requestDisallowInterceptTouchEvent(true)
        scaleDetector.onTouchEvent(event)
        dragDetector.onTouchEvent(event)
        return true
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) update()
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        suppMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    // Keeps the image from being dragged off screen: centres it when smaller than the view, else keeps its edges outside.
    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        val drawable = imageView.drawable
        if (drawable != null) {
            val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            drawMatrix.mapRect(rect)
            val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
            val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
            val dx = when {
                rect.width() <= viewWidth -> (viewWidth - rect.width()) / 2 - rect.left
                rect.left > 0 -> -rect.left
                rect.right < viewWidth -> viewWidth - rect.right
                else -> 0f
            }
            val dy = when {
                rect.height() <= viewHeight -> (viewHeight - rect.height()) / 2 - rect.top
                rect.top > 0 -> -rect.top
                rect.bottom < viewHeight -> viewHeight - rect.bottom
                else -> 0f
            }
            suppMatrix.postTranslate(dx, dy)
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
        }
        imageView.imageMatrix = drawMatrix
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 3f
    }
}
