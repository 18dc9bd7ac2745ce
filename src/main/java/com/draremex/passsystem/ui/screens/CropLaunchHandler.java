/*
 * Starts the cropper after a successful prior step and rotates a request key. On true it builds
 * crop options and bundles them with the source Uri under the keys CropImageActivity reads. It
 * then launches that activity through the supplied launcher. On true or false it stores a new
 * random UUID string in requestKey, so every call changes that state.
 */
package com.draremex.passsystem.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** On a positive result opens the cropper for the image at {@link #uri}; always renews the request key. */
public final class CropLaunchHandler implements Function1<Boolean, Unit> {
    public final ManagedActivityResultLauncher launcher;
    public final Uri uri;
    public final Context context;
    public final MutableState requestKey;

    public CropLaunchHandler(ManagedActivityResultLauncher launcher, Uri uri, Context context, MutableState requestKey) {
        this.launcher = launcher;
        this.uri = uri;
        this.context = context;
        this.requestKey = requestKey;
    }

    @Override
    public final Unit invoke(Boolean success) {
        if (success.booleanValue()) {
            Uri uri = this.uri;
            CropImageOptions options = new CropImageOptions();
            CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
            options.guidelines = guidelines;
            // Ratio 1:1 together with fixAspectRatio keeps the crop frame square while the user
            // resizes it.
            options.aspectRatioX = 1;
            options.aspectRatioY = 1;
            options.fixAspectRatio = true;
            CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
            options.cropShape = cropShape;
            // The output target is the same Uri as the source, so the cropped result is written
            // back to where the image was read from.
            options.outputUri = uri;
            options.validate();
            Intent intent = new Intent();
            intent.setClass(this.context, CropImageActivity.class);
            Bundle bundle = new Bundle();
            // The source and options travel inside one nested bundle rather than as top-level
            // extras of the intent.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            this.launcher.launch(intent);
        }
        // Runs after the branch, so a false result still produces a new key.
        String uuid = UUID.randomUUID().toString();
        this.requestKey.setValue(uuid);
        return Unit.INSTANCE;
    }
}
