package com.draremex.passsystem.ui.screens.visit

/**
 * How far a visit has got, which picks the visit buttons: Loaded before the visit starts, then
 * Empty (no task done), Partial (some done) and Complete (all done); Hidden shows no buttons.
 */
sealed interface ProgressState {
    object Hidden : ProgressState
    object Empty : ProgressState
    object Partial : ProgressState
    object Complete : ProgressState
    data class Loaded(val data: LoadedData) : ProgressState

    data class LoadedData(val hasTagIn: Boolean)
}
