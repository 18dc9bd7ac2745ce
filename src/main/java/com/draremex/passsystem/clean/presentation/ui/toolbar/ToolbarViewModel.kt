/*
 * Publishes toolbar search events as one-shot LiveData values. Each public method sets its event
 * and then immediately resets the value to null. An active observer therefore sees the event
 * followed by null, and an observer that attaches later gets null instead of a replay of the old
 * event.
 */
package com.draremex.passsystem.clean.presentation.ui.toolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToolbarViewModel : ViewModel() {

    sealed class SearchState {
        object OnOpen : SearchState()
        object OnCleared : SearchState()
        class OnConfirm(val text: String) : SearchState()
    }

    private val _state = MutableLiveData<SearchState>()
    val state: LiveData<SearchState> = _state

    private fun clearState() {
        _state.value = null
    }

    fun onSearchOpened() {
        _state.value = SearchState.OnOpen
        clearState()
    }

    fun onSearchConfirm(text: String) {
        _state.value = SearchState.OnConfirm(text)
        clearState()
    }

    fun onSearchCleared() {
        _state.value = SearchState.OnCleared
        clearState()
    }
}
