/*
 * Two device classes, plus the threshold in density-independent units that getScreenSize checks.
 */
package com.draremex.passsystem.clean.utils.android

enum class ScreenSize {
    TABLET,
    PHONE;

    companion object {
        const val TABLET_SIZE = 700F
    }
}
