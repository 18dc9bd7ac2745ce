/*
 * Parcelable pair of optional width and height scale values, both null by default.
 */
package com.draremex.passsystem.ui.widgets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScaleFactor(
    val width: Float? = null,
    val height: Float? = null
): Parcelable
