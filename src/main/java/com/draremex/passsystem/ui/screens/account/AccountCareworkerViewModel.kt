/*
 * Loads the signed-in careworker's details once, when the view model is created, and publishes
 * them as a state flow. The use case result is mapped with the document mapper. If the result has
 * an error or mapping gives null, uiState keeps the default empty CareWorker.
 */
package com.draremex.passsystem.ui.screens.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerDetailsUseCase
import com.draremex.passsystem.ui.screens.careworker.CareWorker
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import com.draremex.passsystem.ui.screens.careworker.mapToUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AccountCareworkerViewModel(
    private val getCareworkerDetailsUseCase: GetCareworkerDetailsUseCase,
    private val entityToDocMapper: DocumentListItemMapper
) : ViewModel() {
    private val mutableState = MutableStateFlow(CareWorker())
    /**
     * Exposed read-only, so only this class changes the state.
     */
    val uiState: StateFlow<CareWorker> = mutableState
    init {
        viewModelScope.launch {
            val result = getCareworkerDetailsUseCase.getMe()
            if (result.error == null) {
                val mapped = mapToUiState(result.careworker, result.documents, result.templates, entityToDocMapper)
                when (mapped) {
                    // A null mapping leaves the current state as it is.
                    null -> Unit
                    else -> mutableState.value = mapped
                }
            }
        }
    }
}
