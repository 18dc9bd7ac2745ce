/*
 * Holds the chart screen's state. onResume sends the customer bid to StartMarChartUseCase, and a
 * success emits StartMarChartState with the URL and token. webViewLoader stays true from the
 * request until the activity's WebViewClient calls onWebViewLoaded or onLoadingError, or until the
 * request fails. connectivityState comes from BaseConnectivityViewModel and is handed to the
 * activity inside Loaded.
 */
package com.draremex.passsystem.clean.presentation.ui.marChart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.usecase.marChart.StartMarChartUseCase
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class MarChartViewModel(
    private val startMarChartUseCase: StartMarChartUseCase,
) : BaseConnectivityViewModel() {

    private val _state = MutableLiveData<MarChartState>()
    val state: LiveData<MarChartState> = _state

    private val _webViewLoader = MutableLiveData<Boolean>()
    val webViewLoader: LiveData<Boolean>
        get() = _webViewLoader

    fun onResume(customerBid: String?) {
        // A null or empty bid skips the request and emits LoadingError without touching the
        // loader.
        if (customerBid.isNullOrEmpty()) {
            _state.value = MarChartState.LoadingError
        } else {
            _webViewLoader.value = true
            startMarChartUseCase(viewModelScope, customerBid) {
                // A success leaves the loader on until the page finishes; a failure hides it but
                // emits no state, so the screen keeps its previous state.
                it.result(
                    onSuccess = {
                        _state.value = MarChartState.StartMarChartState(it.url, it.auth)
                    },
                    onFailure = {
                        _webViewLoader.value = false
                    }

                )
            }
        }
    }

    fun onWebViewLoaded() {
        _webViewLoader.value = false
        _state.value = MarChartState.Loaded(
            connectivityState
        )
    }

    fun onLoadingError() {
        _webViewLoader.value = false
        _state.value = MarChartState.LoadingError
    }

}
