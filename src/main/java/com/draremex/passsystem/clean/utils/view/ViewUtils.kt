/*
 * View helpers that change size, margins and colors, resolving color resources through each view's
 * own context.
 */
package com.draremex.passsystem.clean.utils.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Each dimension defaults to its current value, so passing only newHeight keeps the width;
 * reassigning layoutParams makes the view adopt the new size.
 */
fun View.resize(newWidth: Int = this.layoutParams.width, newHeight: Int = this.layoutParams.height) {
    val params: ViewGroup.LayoutParams = this.layoutParams
    params.width = newWidth
    params.height = newHeight
    this.layoutParams = params
}

fun View.setBackgroundColorRes(@ColorRes color: Int) = this.setBackgroundColor(
    ContextCompat.getColor(
        context,
        color
    )
)

/**
 * Uses a color state list, so the resource may be a plain color or a state-dependent selector.
 */
fun View.setBackgroundTintColorRes(@ColorRes color: Int) {
    this.backgroundTintList = ContextCompat.getColorStateList(context, color)
}

/**
 * Does nothing unless the view's params support margins; requestLayout is needed because the
 * params object is changed in place.
 */
fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
    if (v.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        v.requestLayout()
    }
}

fun TextView.setTextColorRes(@ColorRes color: Int) = this.setTextColor(
    ContextCompat.getColor(
        context,
        color
    )
)
