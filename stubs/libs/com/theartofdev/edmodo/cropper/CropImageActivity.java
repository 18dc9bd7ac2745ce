// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): crops without a UI, centred to the fixed aspect ratio when one is set.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the image at CROP_IMAGE_EXTRA_SOURCE, turns it upright, cuts it to the options' aspect
 * ratio if fixAspectRatio is set, and writes it as JPEG to the options' outputUri (or a new file in
 * the cache dir). The result goes back as a {@link CropImage.ActivityResult}.
 */
public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = null;
        CropImageOptions options = null;
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        Uri from = source;
        CropImageOptions with = options != null ? options : new CropImageOptions();
        new Thread(() -> {
            CropImage.ActivityResult result;
            try {
                result = new CropImage.ActivityResult(crop(from, with), null);
            } catch (OutOfMemoryError e) {
                result = new CropImage.ActivityResult(null, new RuntimeException("Failed to crop image", e));
            } catch (Exception e) {
                result = new CropImage.ActivityResult(null, e);
            }
            CropImage.ActivityResult done = result;
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, done);
                // A failed crop finishes with RESULT_CANCELED here, unlike the library, which
                // returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
                setResult(done.getError() == null ? RESULT_OK : RESULT_CANCELED, data);
                finish();
            });
        }, "CropImageActivity").start();
    }

    private Uri crop(Uri source, CropImageOptions options) throws IOException {
        // A missing source fails here, unlike the library, which first lets the user pick an
        // image.
        if (source == null) {
            throw new IllegalArgumentException("No image to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + source);
        }
        int rotation;
        try (InputStream in = open(source)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (rotation == 90 || rotation == 270) {
            width = bitmap.getHeight();
            height = bitmap.getWidth();
        }
        // The crop rectangle is worked out on the upright image, then mapped back for createBitmap.
        int cropWidth = width;
        int cropHeight = height;
        // The crop is always centred and as large as the ratio allows, unlike the library, where
        // the user sets the crop window.
        if (options.fixAspectRatio) {
            if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                cropWidth = (int) ((long) height * options.aspectRatioX / options.aspectRatioY);
            } else {
                cropHeight = (int) ((long) width * options.aspectRatioY / options.aspectRatioX);
            }
        }
        boolean swapped = rotation == 90 || rotation == 270;
        int sourceCropWidth = swapped ? cropHeight : cropWidth;
        int sourceCropHeight = swapped ? cropWidth : cropHeight;
        int left = (bitmap.getWidth() - sourceCropWidth) / 2;
        int top = (bitmap.getHeight() - sourceCropHeight) / 2;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, sourceCropWidth, sourceCropHeight, matrix, true);

        Uri output = options.outputUri != null
                ? options.outputUri
                : Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        try (OutputStream out = getContentResolver().openOutputStream(output, "wt")) {
            if (out == null) {
                throw new IOException("Cannot write to " + output);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return output;
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        return in;
    }
}
