/*
 * Parcelable scaling options that combine a forced-landscape flag, a default-width flag and a
 * ScaleFactor.
 */
package com.draremex.passsystem.ui.widgets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScaleSettings(
    val forceLandscape: Boolean,
    val useDefaultWidth: Boolean,
    val scaleFactor: ScaleFactor
) : Parcelable {
    /**
     * Replaces the generated data-class text with a pipe-separated form that lists scaleFactor
     * first.
     */
    override fun toString(): String =
        "scaleFactor: $scaleFactor | useDefaultWidth: $useDefaultWidth | forceLandscape: $forceLandscape"
}
