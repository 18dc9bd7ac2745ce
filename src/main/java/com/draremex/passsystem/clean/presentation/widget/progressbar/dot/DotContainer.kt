/*
 * Composite drawable that makes itself the callback of every child dot, so each child's invalidate
 * and schedule requests go up through this drawable to its host. Color is copied to every child,
 * and bounds are split into equal cells.
 */
package com.draremex.passsystem.clean.presentation.widget.progressbar.dot

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * A row of [dots] side by side, each a square cell of the bounds' height, centred horizontally.
 * It draws, starts and stops its dots together.
 */
abstract class DotContainer(private val dots: List<Dot>) : Dot(), Drawable.Callback {

    init {
        dots.forEach { it.callback = this }
    }

    @JvmName("setDotsColor")
    fun setColor(color: Int) {
        this.color = color
        dots.forEach { it.color = color }
    }

    /**
     * No animator of its own; the children animate themselves, and isRunning asks them.
     */
    override fun onCreateAnimation(): ValueAnimator? = null

    override fun start() {
        dots.forEach { it.start() }
    }

    override fun stop() {
        dots.forEach { it.stop() }
    }

    override fun isRunning(): Boolean = dots.any { it.isRunning }

    override fun draw(canvas: Canvas) {
        dots.forEach { it.draw(canvas) }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Example: bounds 300x60 with three dots give size min(60, 100) = 60 and left = centerX -
        // 90. Each cell is inset on all sides by a gap of 60 / 8 = 7. An empty dots list divides
        // by zero here.
        val size = minOf(bounds.height(), bounds.width() / dots.size)
        val left = bounds.centerX() - size * dots.size / 2
        val top = bounds.centerY() - size / 2
        dots.forEachIndexed { index, dot ->
            val gap = size / 8
            dot.setBounds(left + index * size + gap, top + gap, left + (index + 1) * size - gap, top + size - gap)
        }
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }
}
