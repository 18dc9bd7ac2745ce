/*
 * Instance wrapper that forwards Base64 decoding, Base64 encoding and height scaling of bitmaps
 * unchanged to BitmapHelper's methods.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils

import android.graphics.Bitmap

class BitmapConverter {
    fun decodeBase84(base64: String): Bitmap? {
        return BitmapHelper.decodeBase64(base64)
    }

    fun encodeToBase64(bitmap: Bitmap): String {
        return BitmapHelper.encodeTobase64(bitmap)
    }

    fun scale(bitmap: Bitmap, toHeight: Int): Bitmap {
        return BitmapHelper.scale(bitmap, toHeight)
    }
}
