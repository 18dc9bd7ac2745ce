/*
 * Wraps the customer list's view model, scroll state and sheet controller in one object; invoking
 * it draws CustomerList with all three.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.draremex.passsystem.ui.screens.BottomSheetController

class CustomersListContent(
    val viewModel: CustomerListViewModel,
    val listState: LazyListState,
    val actions: BottomSheetController,
) {
    @Composable
    operator fun invoke() {
        CustomerList(viewModel, listState, actions)
    }
}
