/*
 * Base drawable for animated progress dots. Subclasses supply the animator. start creates it once,
 * registers the dot for frame updates and starts it, and each frame only invalidates, so draw
 * reads the current scale and colour. SCALE lets property animators set scale directly.
 */
package com.draremex.passsystem.clean.presentation.widget.progressbar.dot

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property

/**
 * One round dot, drawn in the centre of its bounds at [scale] times the largest radius that fits.
 * [onCreateAnimation] gives the animator that [start] runs.
 */
abstract class Dot : Drawable(), Animatable, ValueAnimator.AnimatorUpdateListener {

    var scale = 1f
    var color = Color.WHITE
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null

    abstract fun onCreateAnimation(): ValueAnimator?

    override fun start() {
        // The animator is created once and reused, and start does not restart one that is already
        // started.
        if (animator == null) {
            animator = onCreateAnimation()?.also { it.addUpdateListener(this) }
        }
        animator?.takeIf { !it.isStarted }?.start()
        invalidateSelf()
    }

    override fun stop() {
        // end jumps the animator to its final values. scale is then reset to 1, so a stopped dot
        // always shows at full size.
        animator?.end()
        scale = 1f
        invalidateSelf()
    }

    override fun isRunning(): Boolean = animator?.isRunning ?: false

    override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Example: bounds of 20×30 with scale 0.5 give a radius of 20 / 2 × 0.5 = 5.
        val radius = minOf(bounds.width(), bounds.height()) / 2f * scale
        paint.color = color
        // Alpha is applied after the colour because setting the colour also replaces the paint's
        // alpha.
        paint.alpha = dotAlpha
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    /**
     * The alpha is kept apart from the paint because the paint's alpha is overwritten on every
     * draw.
     */
    private var dotAlpha = 255

    override fun setAlpha(alpha: Int) {
        dotAlpha = alpha
    }

    override fun getAlpha(): Int = dotAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /**
         * The property is named "scale" and reads and writes the field directly, so animators can
         * drive it without reflection.
         */
        val SCALE: Property<Dot, Float> = object : Property<Dot, Float>(Float::class.java, "scale") {
            override fun get(dot: Dot): Float = dot.scale

            override fun set(dot: Dot, value: Float) {
                dot.scale = value
            }
        }
    }
}
