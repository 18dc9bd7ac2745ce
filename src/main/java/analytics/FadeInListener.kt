/*
 * Mirrors each frame of a float animation into the shared OverlayAnimator's fadeInProgress and
 * asks the overlay to redraw on its UI thread.
 */
package analytics

import android.animation.ValueAnimator
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay

class FadeInListener(
    @JvmField val animator: OverlayAnimator,
    @JvmField val overlay: GraphicOverlay
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.fadeInProgress = animation.animatedValue as Float
        overlay.postInvalidate()
    }
}
