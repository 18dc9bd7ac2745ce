/*
 * Drives the timing of one overlay animation through a single AnimatorSet whose five children
 * start together, each after its own delay. Every animated child writes one progress field here
 * through its listener and posts a redraw of the GraphicOverlay, so the overlay's drawing code
 * reads these fields. The constructor only builds the set; nothing runs until animatorSet is
 * started.
 */
package analytics

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay

class OverlayAnimator(graphicOverlay: GraphicOverlay) {
    @JvmField
    var fadeInProgress = 0f
    @JvmField
    var fadeOutProgress = 0f
    @JvmField
    var shrinkProgress = 1f
    @JvmField
    val animatorSet: AnimatorSet

    init {
        animatorSet = AnimatorSet().apply {
            val fadeInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = DURATION_FADE_IN
                addUpdateListener(
                    FadeInListener(
                        this@OverlayAnimator,
                        graphicOverlay
                    )
                )
            }

            val fadeOutAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = DURATION_FADE_OUT
                startDelay = DURATION_FADE_OUT_DELAY
                addUpdateListener(
                    FadeOutListener(
                        this@OverlayAnimator,
                        graphicOverlay
                    )
                )
            }

            val slideInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = DURATION_SLIDE_IN
                startDelay = DURATION_SLIDE_IN_DELAY
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener(
                    SlideInListener(
                        this@OverlayAnimator,
                        graphicOverlay
                    )
                )
            }

            val shrinkAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, MINIMAL_SCALE).apply {
                duration = DURATION_SHRINK
                startDelay = DURATION_SHRINK_DELAY
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener(
                    ShrinkListener(
                        this@OverlayAnimator,
                        graphicOverlay
                    )
                )
            }

            // Dummy animator just for a delay.
            val delayAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0).apply {
                // Runs from 1167 ms to 2500 ms, the latest end of any child, so the set's end is
                // pushed to 2500 ms with no value written.
                duration = DURATION_DELAY
                startDelay = DURATION_DELAY_DELAY
            }

            // Each child's startDelay counts from the set's start, not from the end of another
            // child.
            playTogether(
                fadeInAnimator,
                fadeOutAnimator,
                slideInAnimator,
                shrinkAnimator,
                delayAnimator
            )
        }
    }

    companion object {
        /**
         * Times are in milliseconds.
         */
        private const val DURATION_FADE_IN: Long = 333
        private const val DURATION_FADE_OUT: Long = 500
        private const val DURATION_FADE_OUT_DELAY: Long = 667
        private const val DURATION_SLIDE_IN: Long = 833
        private const val DURATION_SLIDE_IN_DELAY: Long = 333
        private const val DURATION_SHRINK: Long = 833
        private const val DURATION_SHRINK_DELAY: Long = 333
        private const val DURATION_DELAY: Long = 1333
        private const val DURATION_DELAY_DELAY: Long = 1167
        private const val MINIMAL_SCALE = 0.5f
    }
}
