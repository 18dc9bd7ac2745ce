/*
 * Builds an endlessly repeating ObjectAnimator that drives a dot's scale through keyframes.
 * Callers chain duration, easeInOut and scale, which only store settings. They then call build,
 * which turns each stored set of fractions and values into keyframes, wraps them in property
 * holders and applies the stored duration and interpolator.
 */
package com.draremex.passsystem.clean.presentation.widget.progressbar

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.util.Property
import android.view.animation.Interpolator

import com.draremex.passsystem.clean.presentation.widget.progressbar.anim.KeyFrameInterpolator
import com.draremex.passsystem.clean.presentation.widget.progressbar.dot.Dot

import java.util.Locale

/**
 * Helper to create the [android.animation.Animator] for each [Dot].
 */
class DotAnimBuilder(private val dot: Dot) {

    private var duration = 2000L
    private var interpolator: Interpolator? = null
    /**
     * Frame data keyed by property name. Since holder always uses Dot.SCALE there is at most one
     * entry, and a later scale call replaces the earlier one.
     */
    private val fds = HashMap<String, FloatFrameData>()

    private fun ensurePair(fractionsLength: Int, valuesLength: Int) {
        // If the list sizes differ, check throws an IllegalStateException that gives both lengths
        // in its message.
        check(fractionsLength == valuesLength) {
            String.format(
                Locale.getDefault(),
                "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                fractionsLength,
                valuesLength
            )
        }
    }

    private fun holder(fractions: List<Float>, values: List<Float>) {
        ensurePair(fractions.size, values.size)
        val property = Dot.SCALE
        fds[property.name] = FloatFrameData(fractions, property, values)
    }

    fun build(): ObjectAnimator {
        val holders = arrayOfNulls<PropertyValuesHolder>(fds.size)

        fds.entries.forEachIndexed { propertyIndex, entry ->
            val fd = entry.value

            // Create Keyframes
            val keyframes = arrayOfNulls<Keyframe>(fd.fractions.size)
            // shift the frames so that the first one starts from 0f
            val factor = fd.fractions[0]

            repeat(fd.values.size) { valueIndex ->
                val cleanIndex = valueIndex % fd.values.size
                // Each fraction is offset by the first one, so fractions 0.2, 0.5 and 1.0 become
                // keyframes at 0, 0.3 and 0.8, each holding the value at the same index.
                val fraction = fd.fractions[cleanIndex] - factor

                // frames before the first one get no keyframe
                if (fraction >= 0f) {
                    keyframes[valueIndex] = Keyframe.ofFloat(fraction, fd.values[cleanIndex])
                }
            }

            holders[propertyIndex] =
                PropertyValuesHolder.ofKeyframe(fd.property, *keyframes)
        }
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            dot,
            *holders
        )
        anim.duration = duration
        // The animation repeats until something stops it.
        anim.repeatCount = ValueAnimator.INFINITE
        // This stays null unless easeInOut was called, and an animator given a null interpolator
        // runs linearly.
        anim.interpolator = interpolator
        return anim
    }

    fun duration(duration: Long): DotAnimBuilder {
        this.duration = duration
        return this
    }

    /**
     * These fractions are where the interpolator splits its easing, separate from the keyframe
     * fractions passed to scale.
     */
    fun easeInOut(fractions: List<Float>): DotAnimBuilder {
        interpolator = KeyFrameInterpolator.easeInOut(fractions)
        return this
    }

    fun scale(fractions: List<Float>, scale: List<Float>): DotAnimBuilder {
        holder(fractions, scale)
        return this
    }

    /**
     * Container for the float values used to set keyframes.
     */
    class FloatFrameData(
        val fractions: List<Float>,
        val property: Property<*, *>,
        val values: List<Float>
    )
}
