/*
 * An image view with a purple background drawable that has 8 dp corners. Clipping to the outline
 * trims the image to those same corners.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.draremex.passsystem.R

/**
 * An image clipped to rounded corners over a purple background.
 */
class PurpleRoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(ContextCompat.getColor(context, R.color.color_purple_rounded_button_container_color))
        }
        // The outline comes from the background drawable; without this clip the image would be
        // drawn square over the rounded background.
        clipToOutline = true
    }
}
