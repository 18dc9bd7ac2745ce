/*
 * Resolves a color resource against the card's own context and sets it as the CardView background
 * color.
 */
package com.draremex.passsystem.clean.utils.view

import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

fun CardView.setCardBackgroundRes(@ColorRes color: Int) = this.setCardBackgroundColor(
    ContextCompat.getColor(
        context,
        color
    )
)
