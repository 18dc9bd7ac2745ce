/*
 * Carries the arguments for one of two callbacks and picks between them by variant. Variant 0
 * continues FrameProcessor's detection loop: it renders the result and then publishes the next
 * pending frame. Any other variant treats receiver as a booking list and adds lazy-list items to
 * the LazyListScope passed in.
 */
package analytics

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.draremex.passsystem.ui.screens.booking.BookingItem
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay
import functions.ComposableFunction2
import functions.OneArgFunction
import results.CustomerInitials

class FrameProcessorTask(@JvmField val receiver: Any, @JvmField val data: Any, @JvmField val metadata: Any, @JvmField val overlay: Any, @JvmField val variant: Int) : OneArgFunction {
override fun invoke(p: Any): Any? {
when (variant) {
// A fresh CustomerInitials is passed as the result, and p goes in as the camera image; rendering
// happens before the next frame is published.
0 -> { (receiver as FrameProcessor<*>).renderResult(CustomerInitials(), p, overlay as GraphicOverlay); receiver.publishPending(overlay) }
// Booking list content: one item per booking
else -> { val bookings = receiver as List<*>
(p as LazyListScope).items(bookings) { booking ->
BookingItem(booking, data as List<*>, metadata as ComposableFunction2, overlay as OneArgFunction)
}; Unit }
}
return Unit
}
}
