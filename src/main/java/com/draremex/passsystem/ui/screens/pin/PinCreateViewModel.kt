/*
 * Keeps only the PIN typed so far as LiveData. It has no methods, so the create screen writes
 * mutableState directly and observes state.
 */
package com.draremex.passsystem.ui.screens.pin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PinCreateViewModel(): ViewModel() {

    companion object {}
    data class State(
        val pin: String = ""
    )

    // <<<< - start state - >>>>
    val mutableState = MutableLiveData<State>(State())
    val state: LiveData<State> = mutableState

    // <<<< - end state - >>>>

}
