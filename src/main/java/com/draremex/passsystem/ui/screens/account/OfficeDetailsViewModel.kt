/*
 * Exposes the current office and whether the user has more than one office, both as read-only
 * state flows. Both values are fetched once at construction, in two independent coroutines with no
 * ordering between them.
 */
package com.draremex.passsystem.ui.screens.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityOffice
import app.domain.mfa.CurrentUser
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OfficeDetailsViewModel(
    private val getOfficeUseCase: GetOfficeUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
) : ViewModel() {

    /**
     * Null until the office lookup completes.
     */
    private val mutableOffice = MutableStateFlow<EntityOffice?>(null)
    val office: StateFlow<EntityOffice?> = mutableOffice

    /**
     * Starts false and stays false unless a current user is found.
     */
    private val mutableMultipleOffices = MutableStateFlow(false)
    val multipleOffices: StateFlow<Boolean> = mutableMultipleOffices

    init {
        viewModelScope.launch {
            mutableOffice.value = getOfficeUseCase.get()
        }

        viewModelScope.launch {
            // A result that is not a CurrentUser leaves the flag unchanged.
            val currentUser = getCurrentUserUseCase.get() as? CurrentUser
            if (currentUser != null) {
                // For example, two offices give true and one gives false.
                mutableMultipleOffices.value = currentUser.offices.size > 1
            }
        }
    }

}
