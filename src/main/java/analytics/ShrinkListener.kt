/*
 * Copies each animated float into OverlayAnimator.shrinkProgress and posts an overlay redraw, so
 * the overlay's scale follows the animation.
 */
package analytics

import android.animation.ValueAnimator
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay

class ShrinkListener(
    @JvmField val animator: OverlayAnimator,
    @JvmField val overlay: GraphicOverlay
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.shrinkProgress = animation.animatedValue as Float
        overlay.postInvalidate()
    }
}
