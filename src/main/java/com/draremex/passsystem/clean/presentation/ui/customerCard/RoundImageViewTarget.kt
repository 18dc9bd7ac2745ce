/*
 * Turns an ImageView into the Glide bitmap target that ImageUtil returns from
 * getRoundImageViewTarget; each call delegates to it anew.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

internal class RoundImageViewTarget(
    private val imageUtil: ImageUtil
) : (ImageView) -> ImageViewTarget<Bitmap> {
    override fun invoke(view: ImageView): ImageViewTarget<Bitmap> =
        imageUtil.getRoundImageViewTarget(view)
}
