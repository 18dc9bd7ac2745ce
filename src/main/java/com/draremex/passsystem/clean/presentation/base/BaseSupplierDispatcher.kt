/*
 * Supplies the initial value for a state holder, chosen by caseIndex and created anew on each
 * call. Indexes without a value of their own return Unit.
 */
package com.draremex.passsystem.clean.presentation.base

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.state.LocalState

class BaseSupplierDispatcher(
    val caseIndex: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (caseIndex) {
            // The initial value of BaseActivity's customised-terms state.
            0 -> MutableLiveData<CustomisedTermsEntity>()
            // Cases 1 and 3 build a new false state on every call, so two callers never share one
            // holder.
            1 -> mutableStateOf(false)
            2 -> Unit
            3 -> mutableStateOf(false)
            4 -> MediaPlayerState.None
            5 -> Unit
            6 -> Unit
            7 -> LocalState()
            8 -> Unit
            else -> Unit
        }
    }
}
