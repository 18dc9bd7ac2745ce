/*
 * Maps an ImageView to ImageUtil's rounded-square Glide bitmap target, making the same call as
 * UploadPhotoSuccessTarget, so both yield that kind of target.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

internal class UploadPhotoMissingKeySuccessTarget(
    private val imageUtil: ImageUtil
) : (ImageView) -> ImageViewTarget<Bitmap> {
    override fun invoke(view: ImageView): ImageViewTarget<Bitmap> =
        imageUtil.getRoundedSquareImageViewTarget(view)
}
