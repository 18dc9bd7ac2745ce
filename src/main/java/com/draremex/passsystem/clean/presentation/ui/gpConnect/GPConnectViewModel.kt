/*
 * Turns a customer ID into start parameters or a loading error for observers of `state`. The
 * loader flag goes up while the use case runs. After a success it stays up until the web view
 * calls onWebViewLoaded or onLoadingError. A failed use case clears it at once.
 */
package com.draremex.passsystem.clean.presentation.ui.gpConnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.gpConnect.StartGPConnectUseCase

class GPConnectViewModel(
    private val getGPConnectUseCase: StartGPConnectUseCase
) : ViewModel() {

    private val _state = MutableLiveData<GPConnectState>()
    val state: LiveData<GPConnectState> = _state

    private val _webViewLoader = MutableLiveData<Boolean>()
    val webViewLoader: LiveData<Boolean>
        get() = _webViewLoader

    fun onCreate(customerBid: String?) {
        // A null or empty ID fails straight away, without touching the loader flag or calling the
        // use case.
        if (customerBid.isNullOrEmpty()) {
            _state.value = GPConnectState.LoadingError
            return
        }

        _webViewLoader.value = true
        getGPConnectUseCase(viewModelScope, customerBid, ::handleStartResult)
    }

    private fun handleStartResult(result: Result<StartGPConnectUseCase.Data, Exception>) {
        result.result(
            { params ->
                _state.value = GPConnectState.StartGPState(params.url, params.auth)
            },
            ::handleStartError
        )
    }

    fun onLoadingError() {
        _webViewLoader.value = false
        _state.value = GPConnectState.LoadingError
    }

    fun onWebViewLoaded() {
        _webViewLoader.value = false
    }

    /**
     * The exception is dropped, so observers see only LoadingError.
     */
    private fun handleStartError(exception: Exception) {
        _webViewLoader.value = false
        _state.value = GPConnectState.LoadingError
    }
}
