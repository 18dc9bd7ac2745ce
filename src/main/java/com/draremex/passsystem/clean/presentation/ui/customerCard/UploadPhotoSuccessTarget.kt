/*
 * Maps an ImageView to ImageUtil's rounded-square Glide bitmap target, the same delegation that
 * UploadPhotoMissingKeySuccessTarget performs.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

internal class UploadPhotoSuccessTarget(
    private val imageUtil: ImageUtil
) : (ImageView) -> ImageViewTarget<Bitmap> {
    override fun invoke(view: ImageView): ImageViewTarget<Bitmap> =
        imageUtil.getRoundedSquareImageViewTarget(view)
}
