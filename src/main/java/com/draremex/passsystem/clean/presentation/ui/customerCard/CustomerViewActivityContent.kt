/*
 * Builds the customer card screen as a composable lambda object. On each composition it resolves a
 * CustomerVisitsViewModel through Koin, seeded with the customer bid and the activity's booking
 * source, and sets up remembered UI state: the open menu item, the list scroll position and the
 * focused visit. It then renders CustomerViewRootContent inside a provider that exposes the
 * activity's customised terms. The Ref holders are passed on as they are, so changes made
 * elsewhere stay visible through them.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails

import kotlin.jvm.internal.Ref

import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal class CustomerViewActivityContent(private val customerBid: String,
                                           private val activity: com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity,
                                           private val openMenuItem: com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem,
                                           private val linkedVisitId: Ref.ObjectRef<String?>,
                                           private val isFromBooking: Ref.BooleanRef
) : @Composable () -> Unit {

    @OptIn(KoinInternalApi::class)
    @Composable
    override fun invoke() {
        // The customer and the booking source are handed to the view model as injection parameters
        val parametersDefinition: (() -> ParametersHolder) = { parametersOf(customerBid, this.activity.bookingSource, this.activity.bookingSourceId) }
        // If no owner is provided, checkNotNull throws IllegalStateException with this message.
        val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(
            value = LocalViewModelStoreOwner.current,
            lazyMessage = {
                ("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            })
        val defaultExtras: CreationExtras = defaultExtras(viewModelStoreOwner)
        val currentKoinScope: Scope = getKoinScope()
        // The view model is keyed to the owner's store, so recompositions get the existing
        // instance back. The parameters are only used when that instance is first created.
        val customerVisitsViewModel: CustomerVisitsViewModel = resolveViewModel(CustomerVisitsViewModel:: class,
            viewModelStoreOwner.viewModelStore,null,defaultExtras,null,currentKoinScope,parametersDefinition)

        // The state starts from openMenuItem once. Plain remember does not survive configuration
        // changes, unlike the focused visit below.
        val menuItemState: MutableState<CustomerDetailsMenuItem> = remember { mutableStateOf(openMenuItem) }

        val listState: LazyListState = rememberLazyListState()
        // This is null until the flow first emits, and it stays null if no customer is found.
        val customer: EntityCustomer? = customerVisitsViewModel.customerDetailsFlows.customerFlow.collectAsState(initial = null).value
        // A null customer counts as not mine. Otherwise the customer is mine when its bid equals
        // its uuid.
        val isMyCustomer: Boolean = customer != null && customer.bid == customer.uuid
        // This call sits in the composable body, so it runs again on every recomposition of this
        // content.
        customerVisitsViewModel.checkVisitsEnabled()
        // linkedVisitId is read only when the state is first created. A null id leaves no visit
        // focused. A set id focuses that visit under the current customer and booking source.
        val focusedVisitDetails: MutableState<VisitDetails?> = rememberSaveable {
            mutableStateOf(linkedVisitId.element?.let { visitId ->
                VisitDetails(
                    customerBid,
                    visitId, activity.bookingSource, activity.bookingSourceId
                )
            })
        }

        // Both holders are taken from the activity on the first composition, so the root content
        // gets those same instances.
        val mediaPlayerExpandedState = remember { this.activity.mediaPlayerExpandedState }
        val mediaPlayerAutoNavVisitId = remember { this.activity._mediaPlayerAutoNavVisitId }

        // The activity's customisedTerms become the value of LocalCustomisedTerms for everything
        // composed inside the root content.
        CompositionLocalProvider(
            LocalCustomisedTerms.provides(this.activity.customisedTerms),
            content = { CustomerViewRootContent(isFromBooking,
                activity,
                mediaPlayerExpandedState,
                mediaPlayerAutoNavVisitId,
                customerVisitsViewModel,
                focusedVisitDetails,
                customerBid,
                menuItemState,
                listState,
                isMyCustomer).Content() }
        )
    }
}
