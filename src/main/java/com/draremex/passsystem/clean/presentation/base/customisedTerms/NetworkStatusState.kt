/*
 * Maps network connectivity to a palette of color resource IDs, so a screen can restyle its status
 * bar, toolbar, text, buttons and observation history title from one value. Callers pick Connected
 * or Disconnected and read whichever color they need, with isConnected carrying the plain flag
 * alongside.
 */
package com.draremex.passsystem.clean.presentation.base.customisedTerms

import androidx.annotation.ColorRes
import com.draremex.passsystem.R

sealed class NetworkStatusState {

    abstract val isConnected: Boolean
    @get:ColorRes abstract val statusBarColor: Int
    @get:ColorRes abstract val toolbarBackgroundColor: Int
    @get:ColorRes abstract val textColor: Int
    @get:ColorRes abstract val buttonColor: Int
    @get:ColorRes abstract val observationHistoryTitleColor: Int

    object Connected: NetworkStatusState() {
        override val isConnected = true
        override val statusBarColor = R.color.football_green
        override val toolbarBackgroundColor = R.color.football_green_glow
        override val textColor = R.color.football_green_highlight
        override val buttonColor = R.color.football_green_highlight
        override val observationHistoryTitleColor = R.color.footballGreenHighlight
    }

    object Disconnected: NetworkStatusState() {
        override val isConnected = false
        override val statusBarColor = R.color.night_blue
        override val toolbarBackgroundColor = R.color.night_blue_glow
        override val textColor = R.color.night_blue_highlight
        override val buttonColor = R.color.night_blue_highlight
        /**
         * Unlike the other text colors, the disconnected title reuses the base night_blue shade
         * that the status bar uses.
         */
        override val observationHistoryTitleColor = R.color.night_blue
    }
}
