/*
 * Loads credentials and reports the outcome through a State LiveData: onCreate publishes Failure
 * at once for a null url, otherwise calls the credentials use case in viewModelScope.
 */
package com.draremex.passsystem.clean.presentation.ui.imageViewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase

class ImageViewerV2ViewModel(private val getCredentialsUseCase: GetCredentialsUseCase) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view through state.
     */
    private val _state: MutableLiveData<State> = MutableLiveData()
    val state: LiveData<State> get() = _state

    fun onCreate(url : String?){
        if (url == null) {
            _state.value = State.Failure
            return
        }

        getCredentialsUseCase(viewModelScope) {
            // The first callback publishes Success with the credentials string, the second
            // publishes Failure.
            it.result({ creds ->
                _state.value = State.Success(creds)
            },{
                _state.value = State.Failure
            })
        }
    }

    sealed class State {
        data class Success(val creds : String) : State()
        object Failure : State()
    }

}
