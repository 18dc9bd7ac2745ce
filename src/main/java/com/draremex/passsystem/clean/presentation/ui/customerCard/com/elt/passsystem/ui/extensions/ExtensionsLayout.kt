package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions

import android.text.Layout

/** Returns whether the last line of this [Layout] is ellipsized. */
internal fun Layout?.isEllipsized(): Boolean {
    if (this == null) return false
    val lineCount = lineCount
    // Zero lines means nothing to check; only the last line can carry the ellipsis.
    return lineCount > 0 && getEllipsisCount(lineCount - 1) > 0
}
