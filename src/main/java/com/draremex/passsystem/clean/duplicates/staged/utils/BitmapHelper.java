/*
 * Converts bitmaps to and from Base64 text through PNG, and rescales a bitmap to a given height
 * while keeping its proportions.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapHelper {

    private BitmapHelper() {
        throw new IllegalStateException("Utility class");
    }

    public static Bitmap decodeBase64(String input) {
        // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, and bytes
        // that are not an image make decodeByteArray return null.
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // DEFAULT encoding breaks lines every 76 characters, so removing the newlines yields one
        // continuous string. PNG is lossless, so the quality value of 100 has no effect.
        return Base64.encodeToString(byteArray, 0).replace("\n", "");
    }

    public static Bitmap scale(Bitmap bitmap, int height) {
        if (bitmap == null) {
            return null;
        }

        int scaledHeight = height;
        float aspectRatio = bitmap.getWidth() /
                (float) bitmap.getHeight();
        // Example: a 400x300 bitmap scaled to height 150 has ratio 1.333, so width is round(200.0)
        // = 200. Filtering is off, so pixels are sampled without smoothing.
        int width = Math.round(scaledHeight * aspectRatio);
        return Bitmap.createScaledBitmap(bitmap, width, scaledHeight, false);
    }
}
