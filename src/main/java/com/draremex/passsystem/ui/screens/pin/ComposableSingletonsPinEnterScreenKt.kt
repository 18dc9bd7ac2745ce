package com.draremex.passsystem.ui.screens.pin

import androidx.compose.runtime.Composable

/**
 * Each lambda here is built once, when the object initializes, and reused afterwards. Both pass
 * no-op handlers for all three callbacks, so interacting with either preview changes no state.
 */
object ComposableSingletonsPinEnterScreenKt {

    // Preview content with a partially entered PIN and no error
    val pinEnterPreviewLambda: @Composable () -> Unit = {
        PinEnterScreenUI(
            PinEnterViewModel.UiState(
                "12",
                "User User User User User User User User User User User User User",
                "Version: 2.3.0.DEV\nhttps://qa.example:444",
                180,
                false
            ),
            { },
            { },
            { }
        )
    }

    // Preview content with an empty PIN and the error flag set
    val emptyPinEnterPreviewLambda: @Composable () -> Unit = {
        PinEnterScreenUI(
            PinEnterViewModel.UiState(
                "",
                "User User User User User User User User User User User User User",
                "Version: 2.3.0.DEV\nhttps://qa.example:444",
                180,
                true
            ),
            { },
            { },
            { }
        )
    }
}
