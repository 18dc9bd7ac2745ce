/*
 * Lists the supported navigation apps, each pairing an Android package name, held in url, with a
 * display-name string resource.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import androidx.annotation.StringRes
import com.draremex.passforcare.R

public enum class NavigationApps(
    public val url: String, @StringRes public val displayName: Int,
) {
    GOOGLE("com.google.android.apps.maps", R.string.supported_app_google_display_name),
    WAZE(
        "com.waze",
        R.string.supported_app_waze_display_name
    ),
}
