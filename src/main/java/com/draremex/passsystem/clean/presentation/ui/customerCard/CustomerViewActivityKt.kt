/*
 * Builds the customer card's menu in Compose. MenuGrid collects the unread count and the care plan
 * and GP Connect permissions from CustomerVisitsViewModel, and getMenuItems turns them into an
 * ordered item list. A tap writes the item into the caller-owned selectedContent state.
 * MenuFragment builds a fragment for a chosen class, and ShowMenuFragment places it in an inflated
 * container view through a fragment transaction. The extension helpers map between enum types and
 * supply a Koin-resolved VisitListViewModel for one customer.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.databinding.FragmentContainerCustomerViewBinding
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.customer.compose.MenuGrid
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModelParameters
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.parametersOf

/**
 * Returns a lazy delegate, so Koin creates the view model on first access, scoped to this owner's
 * store, and receives customerBid wrapped in VisitListViewModelParameters.
 */
internal fun ViewModelStoreOwner.getVisitListViewModel(customerBid: String) =
    getLazyViewModelForClass(
        VisitListViewModel::class,
        this,
        parameters = {
            parametersOf(VisitListViewModelParameters(customerBid = customerBid))
        }
    )

@Composable
fun MenuFragment(
    fragmentClass: Class<out BaseFragment>?,
    fragmentManager: FragmentManager,
    customisedTerms: CustomisedTermsEntity,
    customerBid: String,
    isPending: Boolean
) {
    // A null class renders nothing, leaving any previously committed fragment untouched.
    fragmentClass?.let {
        // The fragment is rebuilt only when the class, terms, bid or pending flag change; other
        // recompositions reuse the same instance.
        val frag = remember(it, customisedTerms, customerBid, isPending) {
            BaseFragment.createFragment(
                it,
                customisedTerms,
                Bundle().apply {
                    // These argument keys must match the ones the created fragment reads.
                    putString("customerBid", customerBid)
                    putBoolean("isPending", isPending)
                }
            )
        }
        ShowMenuFragment(fragmentManager = fragmentManager, fragment = frag)
    }
}

@Composable
fun ShowMenuFragment(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    modifier: Modifier = Modifier
) {
    AndroidViewBinding(
        FragmentContainerCustomerViewBinding::inflate, modifier
            .then(Modifier.fillMaxWidth().fillMaxHeight())
    ) {
        // The class name is used as the transaction tag, so fragments of one class share a tag.
        val name = fragment.javaClass.name
        val ft = fragmentManager.beginTransaction()
        // secondFragment is the container view in the inflated binding, and replace removes
        // whatever fragment it held.
        ft.replace(secondFragment.id, fragment, name)
        // Commits synchronously inside the update block; allowing state loss lets it run after
        // state is saved, but the change may then be lost on restoration.
        ft.commitNowAllowingStateLoss()
    }
}

@Composable
@UiComposable
fun MenuGrid(
    selectedContent: MutableState<CustomerDetailsMenuItem>,
    visitsOnly: Boolean,
    customerVisitsViewModel: CustomerVisitsViewModel
) {
    val unreadCommsCount =
        customerVisitsViewModel.visitCountFlow.collectAsState().value

    // Until the flow emits, the initial NONE hides the care package item.
    val careplanPermission =
        customerVisitsViewModel.careplanPermission.collectAsState(
            initial = SettingsResponse.Permissions.Permission.NONE
        ).value.toOldPermission()

    // Only READ enables GP Connect, so WRITE also hides it.
    val isGPCEnabled =
        customerVisitsViewModel.gpConnectPermission.collectAsState(
            initial = SettingsResponse.Permissions.Permission.NONE
        ).value == SettingsResponse.Permissions.Permission.READ

    val menuItems = getMenuItems(
        careplanPermission,
        isGPCEnabled,
        visitsOnly,
        unreadCommsCount
    )

    MenuGrid(menuItems, { selectedContent.value = it })
}

/**
 * Order is fixed. With visitsOnly true, NONE permission and GP Connect off, the result is VISITS,
 * MAR_CHART, ABOUT_ME, DETAILS, COMMUNICATION, DOCUMENTS, MEDICAL_HISTORY, OPEN_PASS, which is
 * eight items; with both options on, there are ten.
 */
fun getMenuItems(
    careplanPermission: Permission,
    isGPCEnabled: Boolean,
    visitsOnly: Boolean,
    unReadCommsCount: Int
): List<CustomerDetailsMenuItem> = mutableListOf<CustomerDetailsMenuItem>().apply {
    if (visitsOnly) {
        add(CustomerDetailsMenuItem.VISITS)
    } else add(CustomerDetailsMenuItem.ACTIONS)
    add(CustomerDetailsMenuItem.MAR_CHART)
    add(CustomerDetailsMenuItem.ABOUT_ME)
    add(CustomerDetailsMenuItem.DETAILS)
    if (careplanPermission != Permission.NONE) {
        add(CustomerDetailsMenuItem.CARE_PACKAGE)
    }
    // The count is set on the COMMUNICATION object itself before it is added.
    add(CustomerDetailsMenuItem.COMMUNICATION.apply { unreadCount = unReadCommsCount })
    add(CustomerDetailsMenuItem.DOCUMENTS)
    add(CustomerDetailsMenuItem.MEDICAL_HISTORY)
    add(CustomerDetailsMenuItem.OPEN_PASS)
    if (isGPCEnabled) add(CustomerDetailsMenuItem.GP_CONNECT)
}

/**
 * The when has no else branch, so a new source constant fails compilation until it is mapped here.
 */
fun SettingsResponse.Permissions.Permission.toOldPermission(): Permission = when(this) {
    SettingsResponse.Permissions.Permission.READ -> Permission.READ
    SettingsResponse.Permissions.Permission.WRITE -> Permission.WRITE
    SettingsResponse.Permissions.Permission.NONE -> Permission.NONE
}

/**
 * As above, every CheckMode constant needs an explicit target.
 */
fun CheckMode.toVisitCheckMode(): VisitCheckMode = when(this) {
    CheckMode.UNKNOWN -> VisitCheckMode.UNKNOWN
    CheckMode.MANUAL -> VisitCheckMode.MANUAL
    CheckMode.NFC -> VisitCheckMode.NFC
    CheckMode.ROSTER -> VisitCheckMode.ROSTER
    CheckMode.QR_VALID -> VisitCheckMode.QR_VALID
}
