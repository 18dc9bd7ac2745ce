/*
 * Feeds camera preview frames to a waiting reader through PreviewBufferHolder. Under the holder's
 * lock it returns the previous buffer to the camera, ignores arrays missing from bufferMap, stores
 * the matching ByteBuffer and wakes every waiting thread.
 */
package analytics

import android.hardware.Camera

@Suppress("DEPRECATION")
class PreviewFrameCallback(@JvmField val processor: ScannerCamera.PreviewBufferHolder) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            val lock = processor.lock
            synchronized(lock) {
                // The previous frame goes back into the camera's callback queue before the newer
                // one replaces it.
                if (processor.buffer != null) {
                    camera.addCallbackBuffer(processor.buffer!!.array())
                    processor.buffer = null
                }
                // Arrays not found in bufferMap are skipped and waiters are not woken.
                if (!processor.owner.bufferMap.containsKey(data)) {
                    return
                }
                processor.buffer = processor.owner.bufferMap[data]
                (lock as Object).notifyAll()
            }
    }
}
