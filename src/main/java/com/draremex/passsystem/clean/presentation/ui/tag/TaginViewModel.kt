/*
 * Builds the customer's display name once, when the view model is created, and exposes it to the
 * activity as read-only LiveData for the title.
 */
package com.draremex.passsystem.clean.presentation.ui.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draremex.passsystem.clean.domain.usecase.tagging.BuildCustomerDisplayNameUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault

class TaginViewModel(
  customerBid: String,
  buildCustomerDisplayNameUseCase: BuildCustomerDisplayNameUseCase
) : ViewModel() {

    private val _titleState = MutableLiveData<String>()

    /**
     * Returns the same object cast to LiveData, so observers cannot set values on it.
     */
    fun getTitleState() = _titleState as LiveData<String>

    init {
        // The value is set synchronously in init, so it is already there when the activity first
        // observes it; an empty string is passed as the default.
        _titleState.value = buildCustomerDisplayNameUseCase.justValueOrDefault(customerBid, default = "")
    }
}
