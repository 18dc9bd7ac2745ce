/*
 * Hosts the customer summary Compose screen inside a fragment and wires its two outgoing actions.
 * onCreateView inflates a layout holding a ComposeView, keeps both in `binding`, and renders
 * CustomerSummary with the "customerBid" argument. Editing a section opens
 * CustomerSummaryEditActivity with that bid and the chosen section. A data error is reported to
 * whoever listens under CUSTOMER_SUMMARY_FRAGMENT_RESULT_KEY. `binding` lives only between
 * onCreateView and onDestroyView.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummary
import app.ui.binding.ComposeHostBinding

class CustomerCardSummaryFragment : BaseFragment() {
    /**
     * Nullable so onDestroyView can drop the view references while the fragment itself may still
     * be alive.
     */
    private var binding: ComposeHostBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customer_card_summary, container, false)
        // Fails fast with a named resource if the layout has no compose_view child, instead of
        // crashing later inside setContent.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.compose_view)
            )
        binding = ComposeHostBinding(view as ConstraintLayout, composeView)
        composeView.setContent{
            // Read inside the composition and null when there are no arguments or no such key. The
            // null is passed unchanged both to CustomerSummary and to the edit intent.
            val customerBid = arguments?.getString("customerBid")
            CustomerSummary(
                onDataError = ::onDataError,
                navigateToCustomerEditActivity = {
                    val intent = CustomerSummaryEditActivity
                        .IntentBuilder()
                        .setCustomerBid(customerBid)
                        .setAboutMeItemData(it)
                        .build(requireContext())
                    navigateTo(intent)
                },
                customerBid = customerBid
            )
        }
        // This is the same ConstraintLayout inflated above, now owned by `binding`.
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun onDataError() {
        // The bundle is empty, so listeners get only the signal that an error happened, not any
        // detail.
        setFragmentResult(CUSTOMER_SUMMARY_FRAGMENT_RESULT_KEY, bundleOf())
    }

    companion object {
        const val CUSTOMER_SUMMARY_FRAGMENT_RESULT_KEY = "customer_summary_fragment_result_key"
    }
}
