/*
 * Reads stored credentials from the user repository inside viewModelScope and posts them to
 * credState. Each getCredentials call starts a new read, so repeated calls can emit repeated
 * values.
 */
package com.draremex.passsystem.clean.presentation.ui.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

import kotlinx.coroutines.launch

class AuthWebViewViewModel(
    private val localUserRepository: LocalUserRepositoryInterface
) : ViewModel() {

    private val _credState = MutableLiveData<String>()
    val credState: LiveData<String> = _credState

    fun getCredentials() {
        viewModelScope.launch {
            // setValue is allowed here because viewModelScope runs on the main dispatcher.
            _credState.value = localUserRepository.getCredentials()
        }
    }
}
