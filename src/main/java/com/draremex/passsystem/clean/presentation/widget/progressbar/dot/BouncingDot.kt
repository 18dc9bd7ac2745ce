package com.draremex.passsystem.clean.presentation.widget.progressbar.dot

import android.animation.ValueAnimator
import com.draremex.passsystem.clean.presentation.widget.progressbar.DotAnimBuilder

/**
 * A dot that grows from nothing to full size and back, then rests, starting after [delay] ms.
 */
internal class BouncingDot(private val delay: Long) : Dot() {

    init {
        scale = 0f
    }

    override fun onCreateAnimation(): ValueAnimator {
        val fractions = listOf(0f, 0.4f, 0.8f, 1f)
        return DotAnimBuilder(this)
            .scale(fractions, listOf(0f, 1f, 0f, 0f))
            .duration(1400)
            .easeInOut(fractions)
            .build()
            .apply { startDelay = delay }
    }
}
