package com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State of the customer card's menu: the item picked in it and the customer's unread
 * communications count.
 */
class CustomerCardMenuViewModel(
    private val getUnReadCommunicationUseCase: GetUnReadCommunicationsUseCase,
) : ViewModel() {

    private val _selectedItem = MutableLiveData<CustomerDetailsMenuItem>()
    val selectedItem: LiveData<CustomerDetailsMenuItem> = _selectedItem

    private val _unReadCommunicationCount = MutableStateFlow(0)
    val unReadCommunicationCount: StateFlow<Int> = _unReadCommunicationCount

    private var unreadJob: Job? = null

    /** Told by the menu page; CustomerCardActivity then shows the chosen page. */
    fun selectItem(item: CustomerDetailsMenuItem) {
        _selectedItem.value = item
    }

    /**
     * Follows the unread communications of the given customer; a later call replaces the customer.
     */
    fun updateUnreadCommunicationCount(customerBid: String) {
        unreadJob?.cancel()
        unreadJob = viewModelScope.launch {
            getUnReadCommunicationUseCase.get().collect { unread ->
                _unReadCommunicationCount.value = unread.count { it.ownerBid == customerBid }
            }
        }
    }
}
