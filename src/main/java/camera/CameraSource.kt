package camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.draremex.qr_scan_legacy.barcodeScanner.CameraFrameProcessor
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Opens the back camera, shows its preview on a surface and hands each NV21 preview frame to the
 * current frame processor.
 */
@Suppress("DEPRECATION")
class CameraSource(val graphicOverlay: GraphicOverlay) {

    var camera: Camera? = null
        private set

    /** Guards [frameProcessor], which may be swapped while frames arrive. */
    val processorLock = Any()
    var frameProcessor: CameraFrameProcessor? = null

    private var previewWidth = 0
    private var previewHeight = 0
    private var rotationDegrees = 0

    /** Opening the camera without permission throws a RuntimeException. */
    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) return
        val cameraId = backCameraId()
        val opened = Camera.open(cameraId) ?: throw IOException("Could not open camera $cameraId")
        try {
            val parameters = opened.parameters
            val size = choosePreviewSize(parameters.supportedPreviewSizes)
            previewWidth = size.width
            previewHeight = size.height
            parameters.setPreviewSize(previewWidth, previewHeight)
            parameters.previewFormat = ImageFormat.NV21
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
            opened.parameters = parameters

            rotationDegrees = cameraRotation(cameraId)
            opened.setDisplayOrientation(rotationDegrees)

            // Two buffers, so the camera can fill one while the other is handed on.
            val bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
            repeat(2) { opened.addCallbackBuffer(ByteArray(bufferSize)) }
            opened.setPreviewCallbackWithBuffer { data, cam -> onPreviewFrame(data, cam) }
            opened.setPreviewDisplay(surfaceHolder)
            opened.startPreview()
        } catch (e: Exception) {
            opened.release()
            throw e
        }
        camera = opened
    }

    @Synchronized
    fun stop() {
        val current = camera ?: return
        camera = null
        current.stopPreview()
        current.setPreviewCallbackWithBuffer(null)
        try {
            current.setPreviewDisplay(null)
        } catch (e: IOException) {
            // The camera is released next, so a failure to detach the surface is ignored.
        }
        current.release()
    }

    /** Stops the camera and the frame processor; the source is not used again afterwards. */
    fun release() {
        synchronized(processorLock) {
            stop()
            frameProcessor?.stop()
            frameProcessor = null
        }
    }

    private fun onPreviewFrame(data: ByteArray?, cam: Camera) {
        if (data == null) return
        try {
            synchronized(processorLock) {
                // The frame is copied because its buffer goes back to the camera straight away.
                frameProcessor?.process(ByteBuffer.wrap(data.copyOf()), previewWidth, previewHeight, rotationDegrees)
            }
        } finally {
            cam.addCallbackBuffer(data)
        }
    }

    private fun backCameraId(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id
        }
        return 0
    }

    /** The size closest to 1280x720, which is enough to read a QR code without slowing detection. */
    private fun choosePreviewSize(sizes: List<Camera.Size>): Camera.Size =
        sizes.minByOrNull { Math.abs(it.width - 1280) + Math.abs(it.height - 720) }
            ?: throw IOException("Camera has no preview sizes")

    /** Degrees the frame must be turned to stand upright on the screen, for a back camera. */
    private fun cameraRotation(cameraId: Int): Int {
        val windowManager = graphicOverlay.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenDegrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        return (info.orientation - screenDegrees + 360) % 360
    }
}
