/*
 * Screen states: a start state holding the page URL and auth token, a load error, and a loaded
 * state carrying connectivity LiveData.
 */
package com.draremex.passsystem.clean.presentation.ui.marChart

import androidx.lifecycle.LiveData

import com.draremex.passsystem.ui.screens.ButtonStyle

sealed class MarChartState {
    class StartMarChartState(val url: String, val auth: String) : MarChartState()
    object LoadingError : MarChartState()
    class Loaded(
        val connectivityState: LiveData<ButtonStyle>
    ) : MarChartState()
}
