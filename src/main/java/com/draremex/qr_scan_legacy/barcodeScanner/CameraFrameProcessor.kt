package com.draremex.qr_scan_legacy.barcodeScanner

import android.os.Handler
import android.os.Looper
import com.draremex.qr_scan_legacy.barcodeScanner.camera.GraphicOverlay
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * Looks for QR codes in the camera frames, one frame at a time, and hands the first code found to
 * the view model on the main thread.
 */
class CameraFrameProcessor(
    private val graphicOverlay: GraphicOverlay,
    private val viewModel: BarcodeViewModel
) {
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = ClosableExecutor { mainHandler.post(it) }
    private var busy = false

    /** Takes an NV21 frame; frames arriving while one is being detected are dropped. */
    @Synchronized
    fun process(data: ByteBuffer, width: Int, height: Int, rotation: Int) {
        if (busy || executor.closed.get()) return
        busy = true
        val image = InputImage.fromByteBuffer(data, width, height, rotation, InputImage.IMAGE_FORMAT_NV21)
        scanner.process(image)
            .addOnSuccessListener(executor) { barcodes ->
                graphicOverlay.clear()
                barcodes.firstOrNull()?.let {
                    viewModel.onBarcodeDetected(LegacyScanResult(LegacyScanResult.Content(it.rawValue, it.rawBytes)))
                }
            }
            .addOnCompleteListener(executor) { synchronized(this) { busy = false } }
    }

    fun stop() {
        executor.closed.set(true)
        scanner.close()
    }
}
