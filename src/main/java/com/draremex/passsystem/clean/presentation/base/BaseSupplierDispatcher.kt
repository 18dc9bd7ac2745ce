package com.draremex.passsystem.clean.presentation.base

import androidx.compose.runtime.mutableStateOf
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.state.LocalState
import com.draremex.passsystem.ui.widgets.ActionLambda

class BaseSupplierDispatcher(
    val caseIndex: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        // Indices 2, 5, 6 and any unknown index yield Unit; 1 and 3 each return a new state that
        // starts false.
        return when (caseIndex) {
            0 -> BaseActivity.createCustomisedTermsState()
            1 -> mutableStateOf(false)
            2 -> Unit
            3 -> mutableStateOf(false)
            4 -> MediaPlayerState.None
            5 -> Unit
            6 -> Unit
            7 -> LocalState(0)
            8 -> {
                // referencing the object makes sure it is initialised
                ActionLambda
                Unit
            }
            else -> Unit
        }
    }
}
