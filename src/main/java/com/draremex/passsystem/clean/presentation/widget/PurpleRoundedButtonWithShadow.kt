/*
 * A rounded purple button built entirely in code. init replaces the background with a
 * GradientDrawable, converts the corner radius and elevation from dp, and sets white text without
 * caps. setEnabled fades the whole button while it is disabled.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.draremex.passsystem.R

/**
 * A purple button with rounded corners and a raised shadow; it is drawn faded while disabled.
 */
class PurpleRoundedButtonWithShadow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            // dp is converted to pixels: on a density of 2, 24 dp gives a 48 px radius.
            cornerRadius = 24 * density
            setColor(ContextCompat.getColor(context, R.color.color_purple_rounded_button_container_color))
        }
        elevation = 4 * density
        setTextColor(Color.WHITE)
        isAllCaps = false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The alpha applies to the whole view, text and background alike, and is set again on
        // every setEnabled call.
        alpha = if (enabled) 1f else 0.5f
    }
}
