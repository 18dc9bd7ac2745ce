package com.draremex.passsystem.ui.screens.barcodeScanner

import android.media.Image
import com.google.mlkit.vision.common.InputImage

// Converts a camera frame into an ML Kit input image with the given rotation
object MediaImageToInputImage : Function2<Image, Int, InputImage> {

    override fun invoke(
        mediaImage: Image,
        rotationDegrees: Int,
    ): InputImage {
        // The rotation is passed through unchanged so ML Kit can orient the frame.
        return InputImage.fromMediaImage(mediaImage, rotationDegrees)
    }
}
