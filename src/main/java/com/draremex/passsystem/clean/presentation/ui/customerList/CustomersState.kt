/*
 * Models the customer list as loading, loaded items with a position defaulting to zero, or failure
 * holding its exception.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerListItem

sealed class CustomersState {
    object Loading : CustomersState()
    class Success(val items: List<CustomerListItem>, val position: Int = 0) : CustomersState()
    class Error(val exception: Exception) : CustomersState()
}
