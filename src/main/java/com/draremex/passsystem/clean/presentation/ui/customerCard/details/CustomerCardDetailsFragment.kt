/*
 * Renders CustomerDetailsUi from CustomerDetailsViewModel, which Koin builds with the customerBid
 * argument, and collects its state and isManager flows so the screen redraws when either changes.
 * Edit opens CustomerCardDetailsEditActivity for the same customer, and a data error is passed up
 * as a fragment result with an empty bundle.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsUi
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsViewModel
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * DETAILS tab of the customer card: the customer's personal, contact and patient details, with an
 * edit button for managers.
 */
class CustomerCardDetailsFragment : BaseFragment() {

    private val customerBid: String
        get() = arguments?.getString("customerBid").orEmpty()

    private val detailsViewModel: CustomerDetailsViewModel by viewModel { parametersOf(customerBid) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val state by detailsViewModel.state.collectAsState()
            // The edit button follows this flow, so it is shown only while the view model reports
            // a manager.
            val isManager by detailsViewModel.isManager.collectAsState()
            CompositionLocalProvider(LocalCustomisedTerms provides customisedTerms) {
                CustomerDetailsUi(
                    customerBid = customerBid,
                    state = state,
                    showEditButton = isManager,
                    onEditClicked = { CustomerCardDetailsEditActivity.start(requireContext(), customerBid) },
                    onDataError = ::onDataError
                )
            }
        }
    }

    /** The customer card reopens on its menu (CustomerViewActivity listens for this key). */
    private fun onDataError() {
        // The bundle is empty: the key alone tells the listener that the details could not be
        // shown.
        setFragmentResult(CUSTOMER_DETAILS_FRAGMENT_RESULT_KEY, bundleOf())
    }

    companion object {
        /**
         * Public so the listener can register with the same string; fragment results are matched
         * on this exact key.
         */
        const val CUSTOMER_DETAILS_FRAGMENT_RESULT_KEY = "customer_details_fragment_result_key"
    }
}
