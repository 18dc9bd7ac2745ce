/*
 * Runs each CameraX frame through an ML Kit barcode scanner and reports progress to a Listener as
 * State values. The constructor reports ReadyState before any frame arrives. analyze pairs the
 * frame's media image with its rotation, passes it to scanner.process, and posts results on the
 * main thread. Success reports DetectingState, then one DetectedState per barcode, then
 * onDetectionComplete if anything was found. A failure reports AnalyzerErrorState. The frame is
 * closed once the task completes either way.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import android.annotation.SuppressLint
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    private val callback: Listener
) : ImageAnalysis.Analyzer {

    /** Receives the analyzer's progress. */
    interface Listener {
        fun onLog(message: String)
        fun onStateChange(state: State)
        fun onDetectionComplete()
    }

    sealed class State(val name: String) {
        data object ReadyState : State("Ready") {
            override fun toString(): String {
                return name
            }
        }

        data object DetectingState : State("Detecting") {
            override fun toString(): String {
                return name
            }
        }

        data class DetectedState(val barcodeRawValue: String?) : State("Detected") {
            override fun toString(): String {
                return "Detected(barcodeRawValue=$barcodeRawValue)"
            }
        }

        data class AnalyzerErrorState(val throwable: Exception) : State("Error") {
            override fun toString(): String {
                return "Error(throwable=$throwable)"
            }
        }
    }

    /**
     * Created once per analyzer from ScannerConfig.defaultOptions; checkNotNull throws with the
     * given message if those options are null, so a bad configuration fails at construction rather
     * than per frame.
     */
    private val scanner: BarcodeScanner = Preconditions
        .checkNotNull(ScannerConfig.defaultOptions, "You must provide a valid BarcodeScannerOptions.")
        .let { options ->
            BarcodeScanning.getClient(options)
        }

    /**
     * The rotation lets ML Kit read the frame upright even when the sensor orientation differs
     * from the display.
     */
    private val imageConverter: (
        mediaImage: Image,
        rotationDegrees: Int
    ) -> InputImage = { mediaImage: Image, rotationDegrees: Int ->
        InputImage.fromMediaImage(mediaImage, rotationDegrees)
    }

    /**
     * The listener sees ReadyState during construction, before analyze has been called even once.
     */
    init {
        callback.onStateChange(State.ReadyState)
    }

    /**
     * imageProxy.image is an experimental CameraX API, and this suppression covers its opt-in.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            val inputImage = imageConverter.invoke(mediaImage, rotationDegrees)
            val task = scanner.process(inputImage)
            task.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                { data ->
                    callback.onStateChange(State.DetectingState)
                    // A frame with two barcodes yields DetectingState, DetectedState(first),
                    // DetectedState(second) in that order; an empty result yields only
                    // DetectingState.
                    data.forEach { barcode ->
                        callback.onStateChange(State.DetectedState(barcode.rawValue))
                    }
                    // A frame with barcodes ends the detection.
                    if (data.isNotEmpty()) {
                        callback.onDetectionComplete()
                    }
                }
            ).addOnFailureListener(
                TaskExecutors.MAIN_THREAD,
                { exception ->
                    callback.onStateChange(State.AnalyzerErrorState(exception))
                }
            ).addOnCompleteListener {
                // Runs after success or failure, releasing the frame so CameraX can deliver the
                // next one.
                imageProxy.close()
            }
        }

    }
}
