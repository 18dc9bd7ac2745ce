/*
 * Loads tag in/out info for a customer through LoadWeltaLiaInfoUseCase and exposes the outcome as
 * LiveData. The state starts as loading, and each call to loadWeltaLiaInfo later replaces it with
 * success or error.
 */
package com.draremex.passsystem.ui.screens.weltaLia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.weltaLia.LoadWeltaLiaInfoUseCase
import com.draremex.passsystem.ui.utils.ResultState
import kotlinx.coroutines.launch

class WeltaLiaViewModel(
    private val loadWeltaLiaInfoUseCase: LoadWeltaLiaInfoUseCase
) : ViewModel() {
    /**
     * Begins as LoadingState, and later calls do not reset it, so the previous result stays
     * visible until a new one arrives.
     */
    val state = MutableLiveData<ResultState<WeltaLiaInfo>>(ResultState.LoadingState)
    fun loadWeltaLiaInfo(
        customerBid: String?,
        nfcSupported: Boolean,
        tagDirection: WeltaLiaInfo.TagDirection
    ) {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared. Setting
        // value directly works because that scope uses the main dispatcher.
        viewModelScope.launch {
            try {
                val weltaLiaInfo = loadWeltaLiaInfoUseCase.run(customerBid, nfcSupported, tagDirection)
                // A null result from the use case counts as an error, so observers only ever see
                // Success with non-null info.
                state.value = if (weltaLiaInfo != null) {
                    ResultState.Success(weltaLiaInfo)
                } else {
                    ResultState.Error(Exception("Tag in and out info is null"))
                }
            } catch (error: Exception) {
                // Any exception from the use case becomes an Error state instead of propagating
                // out of the coroutine.
                state.value = ResultState.Error(error)
            }
        }
    }
}
