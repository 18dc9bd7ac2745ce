/*
 * Passes each image Glide loads at a square size-by-size target to the activity's account icon.
 */
package com.draremex.passsystem.clean.presentation.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AccountIconTarget(size: Int, private val activity: MainActivity) : CustomTarget<Drawable>(size, size) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        activity.setAccountIcon(resource)
    }

    /**
     * Swaps in the placeholder, possibly null, so the cleared resource stops being shown.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        activity.setAccountIcon(placeholder)
    }
}
