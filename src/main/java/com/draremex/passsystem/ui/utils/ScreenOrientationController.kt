/*
 * Declares operations to override, reset and set default screen orientation values.
 */
package com.draremex.passsystem.ui.utils

interface ScreenOrientationController {
    fun overrideScreenOrientation(orientation: Int)
    fun resetScreenOrientation()
    fun setDefaultOrientation(orientation: Int)
}
