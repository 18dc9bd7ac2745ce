/*
 * Function object that turns an ImageView into an e_2<Bitmap> by delegating to the injected
 * ImageUtil's getRoundImageViewTarget.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.graphics.Bitmap
import android.widget.ImageView
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import g1.e_2

internal class CustomerStateImageTargetFunction(private val imageUtil: ImageUtil) : (ImageView) -> e_2<Bitmap> {
    override fun invoke(imageView: ImageView): e_2<Bitmap> {
        // Result is returned unchanged.
        return imageUtil.getRoundImageViewTarget(imageView)
    }

}
