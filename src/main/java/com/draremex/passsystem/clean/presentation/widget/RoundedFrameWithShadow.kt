/*
 * A white card frame with 16 dp corners and a 4 dp shadow, which clips its children to the rounded
 * outline.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A white frame with rounded corners and a raised shadow.
 */
class RoundedFrameWithShadow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(Color.WHITE)
        }
        // The clip keeps child content from drawing over the rounded corners.
        clipToOutline = true
        elevation = 4 * density
    }
}
