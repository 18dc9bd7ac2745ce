/*
 * Classifies the device as phone or tablet by converting one screen side from pixels to
 * density-independent units and comparing it with ScreenSize.TABLET_SIZE; also rounds doubles
 * through their decimal string form.
 */
package com.draremex.passsystem.clean.utils.android

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import java.math.BigDecimal
import java.math.RoundingMode

//region SCREEN
fun AppCompatActivity?.getScreenSize(): ScreenSize {
    // A null activity has no window to measure, so it is reported as a phone.
    if(this == null)    return ScreenSize.PHONE
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(displayMetrics)

    val logicalDensity = resources.displayMetrics.density
    // Portrait uses the width and landscape the height, so this is the side across the device in
    // either orientation.
    val screenPixelDensity =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayMetrics.widthPixels
            } else {
                displayMetrics.heightPixels
            }
    AppLogger.d("GeneralUtils",
            "ScreenMetrics: densePixels: ${screenPixelDensity/logicalDensity}")

    // For example, 1080 px at density 2.625 gives about 411 and returns PHONE, while 1600 px at
    // density 2.0 gives 800 and returns TABLET.
    return if ((screenPixelDensity / logicalDensity) >= ScreenSize.TABLET_SIZE)
        ScreenSize.TABLET
    else
        ScreenSize.PHONE
}
//endregion SCREEN

//region MATH

@Throws(NumberFormatException::class)
fun Double.round(scale: Int, roundingMode: RoundingMode) =
        BigDecimal(this.toString()).setScale(scale, roundingMode).toDouble()

//endregion MATH
