/*
 * Runs frame detection one frame at a time by handing a frame from a pending slot to a processing
 * slot under the object's lock. publishPending moves the newest pending buffer and metadata into
 * the processing fields, clears the pending pair, wraps the data in a FrameRecord and starts
 * detectFrame. On success a variant-0 FrameProcessorTask runs on the executor: it calls
 * renderResult and then publishPending again, so every success pulls the next pending frame. A
 * failure goes to a Helpers(0) listener whose onFailure body is empty, so the chain stops there
 * until publishPending is called again from elsewhere.
 */
package analytics

import android.graphics.ImageFormat
import android.os.SystemClock
import androidx.annotation.GuardedBy
import app.measurement.runner.ExceptionSource
import app.measurement.runner.MedicationTaskInformationUpdater
import com.draremex.qr_scan_legacy.barcodeScanner.ClosableExecutor
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay
import frames.FrameRecord
import results.CustomerInitials
import java.nio.ByteBuffer

abstract class FrameProcessor<T>() {
/**
 * Newest frame waiting to be processed; only read and cleared inside publishPending, under this
 * object's monitor.
 */
@JvmField @GuardedBy("this") var pendingFrame: ByteBuffer? = null
@JvmField @GuardedBy("this") var pendingMetadata: DateFormatter? = null
/**
 * Frame currently in detection; it is overwritten on every publishPending call, even when nothing
 * is pending.
 */
@JvmField @GuardedBy("this") var processingFrame: ByteBuffer? = null
@JvmField @GuardedBy("this") var processingMetadata: DateFormatter? = null
/**
 * Both listeners in publishPending are registered on this executor, so close() affects them
 * through its closed flag.
 */
@JvmField val executor: ClosableExecutor = ClosableExecutor(MedicationTaskInformationUpdater.MAIN_THREAD)
abstract fun detectFrame(data: FrameRecord): ExceptionSource<T>
abstract fun renderResult(result: CustomerInitials?, originalCameraImage: Any?, graphicOverlay: GraphicOverlay?)
/**
 * Must be called once to start the loop; after that each successful detection calls it again
 * through FrameProcessorTask.
 */
fun publishPending(graphicOverlay: GraphicOverlay) {
        synchronized(this) {
            this.processingFrame = pendingFrame
            this.processingMetadata = pendingMetadata
            this.pendingFrame = null
            this.pendingMetadata = null
            // If either pending part was null, the processing slots are now null, no detection
            // starts and the loop goes idle.
            if (this.processingFrame != null && this.processingMetadata != null) {
                val width = this.processingMetadata!!.width
                val height = this.processingMetadata!!.height
                val rotation = this.processingMetadata!!.rotation
                val elapsedMillis = SystemClock.elapsedRealtime()
                val frame = FrameRecord(width, this.processingFrame!!, height, rotation)
                // The reported size is the buffer's limit, not its capacity.
                FrameRecord.logCreation(ImageFormat.NV21, 3, elapsedMillis, height, width, this.processingFrame!!.limit(), rotation)

                // detectFrame is started while this object's lock is still held.
                this.detectFrame(frame)
                .addOnSuccessListener(this.executor, SuccessListenerAdapter(
                    FrameProcessorTask(this, this.processingFrame!!, this.processingMetadata!!, graphicOverlay, 0)
                )).addOnFailureListener(this.executor, Helpers(0))
            }
        }
    }
/**
 * Only raises the executor's closed flag; the frame buffers are left as they are.
 */
open fun close() {
        this.executor.closed.set(true)
    }
}
