/*
 * Shows the customer list as the body of a modal bottom sheet whose content and visibility follow
 * a shared BottomSheetController. CustomersRoot owns that controller, the list scroll state and
 * the focused index. It provides the controller to descendants and picks a hidden or expanded
 * sheet from the controller's state. CustomerList turns the view model's LiveData sheet events
 * into controller state changes. It also renders uiState: loaded rows as dividers, section headers
 * or detail rows, and every other state as full-screen loading.
 */
package com.draremex.passsystem.ui.screens.customer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.screens.createExpandedState
import com.draremex.passsystem.ui.screens.createHiddenState
import com.draremex.passsystem.ui.screens.customer.compose.LocalBottomSheetController
import com.draremex.passsystem.ui.screens.customer.compose.CustomerListItem
import com.draremex.passsystem.ui.screens.customer.compose.ListSectionHeader
import com.draremex.passsystem.ui.widgets.FullScreenLoading

/**
 * Row clicks go straight to view model methods, while sheet requests arrive back as LiveData
 * events.
 */
@Composable
fun CustomerList(
    customerListViewModel: CustomerListViewModel?,
    state: LazyListState,
    controller: BottomSheetController
) {
    // Returning here skips the observers and state collection, so nothing is registered until a
    // view model exists.
    if (customerListViewModel == null) {
        FullScreenLoading()
        return
    }

    val owner = LocalLifecycleOwner.current

    // Observers & States
    // Both observers are registered once per view model, owner and controller, and are removed
    // when the list leaves composition or any of those change.
    DisposableEffect(customerListViewModel, owner, controller) {
        // Null events are ignored; a non-null Condition switches the sheet to ConcernDetails.
        val modalObserver = Observer<Condition?> { it?.let { condition -> controller.setState(BottomSheetState.ConcernDetails(condition)) } }
        // A non-null string switches the sheet to AccessDetails.
        val accessObserver = Observer<String?> { it?.let { details -> controller.setState(BottomSheetState.AccessDetails(details)) } }
        customerListViewModel.modalSheetEvent.observe(owner, modalObserver)
        customerListViewModel.accessSheetEvent.observe(owner, accessObserver)
        onDispose {
            customerListViewModel.modalSheetEvent.removeObserver(modalObserver)
            customerListViewModel.accessSheetEvent.removeObserver(accessObserver)
        }
    }
    // Recomposes the list each time uiState emits a new state.
    val uiState by customerListViewModel.uiState.collectAsState()

    // Binding to a local value lets the LoadedState branch read items through a smart cast.
    when (val customersState = uiState) {
        is CustomersUiState.LoadedState -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                contentPadding = PaddingValues(bottom = 30.dp)
            ) {
                items(customersState.items) { item ->
                    with(item) {
                        when (this) {
                            is CustomerListItem.CustomerItemDivider -> {
                                // The divider is inset 72dp from the start rather than spanning
                                // the full row.
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 72.dp)
                                )
                            }
                            is CustomerListItem.CustomerSectionHeader -> ListSectionHeader(title = title)
                            is CustomerListItem.CustomerListItemDetails -> {
                                // Remembering keyed on the view model keeps the same function
                                // reference across recompositions; a new one is made only when the
                                // view model changes.
                                val onConcernClick = remember(customerListViewModel) {
                                    customerListViewModel::onConcernClick
                                }
                                val onAccessDetailsClick = remember(customerListViewModel) {
                                    customerListViewModel::onAccessDetailsClick
                                }
                                val onCustomerItemClick = remember(customerListViewModel) {
                                    customerListViewModel::onCustomerItemClick
                                }
                                val onCustomerBadgeClick = remember(customerListViewModel) {
                                    customerListViewModel::onCustomerBadgeClick
                                }

                                // Passes the remembered references, so the row gets the same
                                // callbacks on each recomposition.
                                CustomerListItem(
                                    details = this,
                                    onConcernClick = onConcernClick,
                                    onAccessDetailsClick = onAccessDetailsClick,
                                    onItemClick = onCustomerItemClick,
                                    onBadgeClick = onCustomerBadgeClick
                                )

                            }
                        }
                    }
                }
            }
        }
        is CustomersUiState.IdleState,
        is CustomersUiState.LoadingState -> FullScreenLoading()
    }
}

@Composable
fun CustomersRoot(viewModel: CustomerListViewModel?) {
    // Kept across recompositions so the sheet, the list and descendants share one controller.
    val controller = remember { BottomSheetController() }
    // Each recomposition reads the controller's current state, so a setState call from an observer
    // re-picks the sheet state below.
    val sheetState by remember { controller.state }
    val listState = rememberLazyListState()
    // A null view model gives a null index, which the scroll effect below ignores.
    val autoScrollIndex = viewModel?.focusedIndexFlow?.collectAsState()?.value
    // Makes the controller available through LocalBottomSheetController to composables inside the
    // sheet and list.
    CompositionLocalProvider(value = LocalBottomSheetController provides controller) {
        // Every state other than Hidden, such as ConcernDetails or AccessDetails, yields an
        // expanded sheet.
        val state =
            if (sheetState == BottomSheetState.Hidden) createHiddenState(controller)
            else createExpandedState(controller)
        // The sheet content is built from the controller's state and invoked with the sheet's
        // receiver scope.
        ModalBottomSheet(
            sheetState = state,
            sheetContent = { CustomersSheetContent(controller.state, controller)(this) },
            paddingValues = PaddingValues(0.dp)
        ) {
            // The list receives the same listState that the scroll effect drives.
            CustomerList(viewModel, listState, controller)
        }
    }

    /**
     * Automatically scroll to the given item index when triggered
     */
    LaunchedEffect(key1 = autoScrollIndex, block = {
        if ((autoScrollIndex ?: -1) > -1) {
            // The effect restarts only when the index changes, so emitting the same index twice
            // scrolls once; null becomes -1 and is skipped, while 5 jumps without animation to
            // item 5.
            listState.scrollToItem(autoScrollIndex!!)
        }
    })
}
