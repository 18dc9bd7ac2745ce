package com.draremex.passsystem.clean.presentation.widget.progressbar.anim

import android.animation.TimeInterpolator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * An interpolator which wraps another interpolator and splits it
 * at user provided points. This is useful for cases when an animation
 * has an overall easing to it, but contains points where it needs
 * to hit exact values at given frames.
 *
 * An example could be a translate animation with an overall
 * easing of easeInOut, but it needs to stop for a small time in
 * between. Although there is no [Interpolator] that has this
 * behavior the KeyFrameInterpolator can create the illusion of the
 * animation stopping during it's animation.
 *
 * The value of each frame must be a float between 0 and 1
 *
 * @param interpolator the overall interpolator to use between frames
 */
class KeyFrameInterpolator private constructor(
    private val interpolator: TimeInterpolator,
    private val fractions: MutableList<Float> = mutableListOf()
) : Interpolator {

    /**
     * Appends, so fractions already held are kept.
     */
    private fun setFractions(fractions: List<Float>) {
        this.fractions.addAll(fractions)
    }

    /**
     * Eases each span between neighbouring fractions on its own, so the output lands exactly on
     * every fraction. Example with fractions 0, 0.5, 1: input 0.5 gives 0.5, and input 0.25 gives
     * 0 + 0.5 × interpolator(0.5).
     */
    override fun getInterpolation(input: Float): Float {
        if (fractions.size > 1) {
            val sub = fractions.size - 1
            for (i in 0 until sub) {
                val startFrame = fractions[i]
                val endFrame = fractions[i + 1]
                val endv = endFrame - startFrame
                // The first matching span wins, so a shared boundary belongs to the earlier span.
                if (startFrame <= input && input <= endFrame) {
                    return startFrame + (endv) * interpolator
                        .getInterpolation((input - startFrame) / (endv))
                }
            }
        }
        // With fewer than two fractions, or input outside them, the plain curve covers the whole
        // range.
        return interpolator.getInterpolation(input)
    }

    companion object {

        /**
         * Create a [KeyFrameInterpolator] that uses the standard
         * easeInOut style
         *
         * @param fractions the float frames to split at
         *
         * @return an [android.view.animation.Interpolator]
         */
        @JvmStatic
        fun easeInOut(fractions: List<Float>) =
            KeyFrameInterpolator(PathInterpolator(0.42f, 0.00f, 0.58f, 1.00f)).apply {
                setFractions(fractions)
            }
    }
}
