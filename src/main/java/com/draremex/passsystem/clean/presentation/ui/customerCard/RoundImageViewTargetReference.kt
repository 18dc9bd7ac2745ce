/*
 * Adapts ImageUtil into a function from an ImageView to a Glide ImageViewTarget<Bitmap>, so it can
 * be passed as a lambda that builds a round-image target for each view it is given.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

internal class RoundImageViewTargetReference(
    private val imageUtil: ImageUtil
) : Function1<ImageView, ImageViewTarget<Bitmap>> {

    override operator fun invoke(imageView: ImageView): ImageViewTarget<Bitmap> {
        return imageUtil.getRoundImageViewTarget(imageView)
    }
}
