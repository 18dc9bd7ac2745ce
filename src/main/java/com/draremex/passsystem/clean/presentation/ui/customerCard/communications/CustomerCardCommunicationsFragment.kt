/*
 * Shows the customer's communications from CommunicationsListViewModel, whose state flow is handed
 * straight to the Communication composable, and opens AddEditCommunicationActivity for the same
 * customer from its button. The customer bid comes from the fragment arguments and is passed to
 * Koin as the view model's parameter.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.communications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.ui.screens.communication.CommunicationsListViewModel
import com.draremex.passsystem.ui.screens.communication.compose.Communication
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * COMMUNICATION tab of the customer card: the customer's communications (marked as read once
 * shown); the button opens AddEditCommunicationActivity to write a new one.
 */
class CustomerCardCommunicationsFragment : BaseFragment() {

    private val customerBid: String
        get() = arguments?.getString("customerBid").orEmpty()

    /**
     * Created lazily on first access inside setContent; parametersOf hands the view model the bid,
     * which is empty if the argument is missing.
     */
    private val communicationsViewModel: CommunicationsListViewModel by viewModel { parametersOf(customerBid) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            CompositionLocalProvider(LocalCustomisedTerms provides customisedTerms) {
                // The activity is started through navigateTo, and no result is awaited here.
                Communication(
                    communicationStateFlow = communicationsViewModel.state,
                    onButtonClick = {
                        navigateTo(AddEditCommunicationActivity.newIntent(requireContext(), customerBid))
                    }
                )
            }
        }
    }
}
