/*
 * Handles a tap on another careworker of a booking. A non-empty phone number is pushed to the view
 * model's snackbar LiveData. A status line describing the outcome is passed to the view model in a
 * coroutine.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passforcare.domain.repositories.BookingCompositeKey2
import kotlinx.coroutines.launch

class OtherCareworkerClickHandler(private val viewModel: BookingsViewModel) : (EntityOtherCareworker, BookingCompositeKey2) -> Unit {
    override fun invoke(otherCareworker: EntityOtherCareworker, bookingCompositeKey: BookingCompositeKey2) {
        var status = "[" + bookingCompositeKey + "] -> "
        val phone: String? = otherCareworker.phone
        val snackbarMessage: MutableLiveData<String?> = viewModel.mutableSnackbarMessage
        // An empty phone string is treated the same as null, so no snackbar value is set.
        if (phone != null && phone.length != 0) {
            status = status + " Other careworker (" + otherCareworker.bid + "), click"
            // setValue must be called on the main thread, as LiveData requires.
            snackbarMessage.setValue(phone)
        } else {
            status = status + " Unable to perform click on other careworker (" + otherCareworker.bid + "), phone is null or empty"
        }
        viewModel.viewModelScope.launch {
            viewModel.onOtherCareworkerSelected(status)
        }
        // Reset so the same value can be delivered again on the next click
        snackbarMessage.setValue(null)
    }
}
