/*
 * Copies each animated float into OverlayAnimator.fadeOutProgress and posts an overlay redraw, so
 * the overlay's next draw reads the current value.
 */
package analytics

import android.animation.ValueAnimator
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay

class SlideInListener(
    @JvmField val animator: OverlayAnimator,
    @JvmField val overlay: GraphicOverlay
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.fadeOutProgress = animation.animatedValue as Float
        overlay.postInvalidate()
    }
}
