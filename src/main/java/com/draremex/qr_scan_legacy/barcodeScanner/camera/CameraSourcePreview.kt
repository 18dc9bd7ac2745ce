/*
 * Starts the camera only once two conditions are met, in either order: start() has been called and
 * the preview surface exists. Whichever comes second runs startIfReady, which hands the surface
 * holder to the camera source and then clears the request.
 */
package com.draremex.qr_scan_legacy.barcodeScanner.camera

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import camera.CameraSource
import java.io.IOException

/**
 * Shows the camera preview with the graphic overlay on top; the camera starts once both a source
 * is set and the surface exists.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    val graphicOverlay = GraphicOverlay(context)
    var cameraSource: CameraSource? = null
    var isPreviewRunning = false
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    // If the surface arrives after start(), a start failure is logged here; a
                    // failure inside start() itself goes to its caller.
                    startIfReady()
                } catch (e: IOException) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e)
                    isPreviewRunning = false
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the surface view, so the overlay is drawn on top of the preview.
        addView(graphicOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @Throws(IOException::class)
    fun start() {
        startRequested = true
        startIfReady()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        // With no source set, the request stays pending and a later surfaceCreated or start()
        // picks it up.
        val source = cameraSource ?: return
        if (startRequested && surfaceAvailable) {
            source.start(surfaceView.holder)
            // Cleared only after a successful start, so a failed start is tried again on the next
            // surfaceCreated or start().
            startRequested = false
        }
    }
}
