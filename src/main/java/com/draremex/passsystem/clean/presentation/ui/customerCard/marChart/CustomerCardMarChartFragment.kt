/*
 * Shows the chart section of a customer card. A pending customer sees a restriction message;
 * otherwise a content area appears whose button opens MarChartActivity for the customer bid.
 * onCreateView binds the layout's views by hand and fails with the name of the first missing view.
 * onViewCreated then reads the "customerBid" and "isPending" arguments and applies them through
 * updateCreatedState. After that it toggles between the button and the offline text as
 * connectivity state changes, and it wires the click. The binding lives only from onCreateView
 * until onDestroyView.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.marChart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.marChart.MarChartActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import app.ui.binding.DescriptionActionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerCardMarChartFragment : BaseFragment() {
    private var _binding: DescriptionActionBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * Read from arguments and may be null; updateCreatedState can overwrite it, and the value at
     * click time is what the chart activity receives.
     */
    internal var customerBid: String? = null
    internal var isPending: Boolean = false

    private val cardMarChartViewModel: CardMarChartViewModel by viewModel()

    /**
     * Exactly one of the two views is visible: PurpleButtonStyle shows the button, and any other
     * style shows the description text instead.
     */
    private fun updateMarChartVisibility(buttonStyle: ButtonStyle) {
        binding.actionButton.isVisible = buttonStyle == ButtonStyle.PurpleButtonStyle
        binding.descriptionText.isVisible = buttonStyle != ButtonStyle.PurpleButtonStyle
    }

    private fun onOpenMarChartClicked(view: View) {
        navigateTo(
            MarChartActivity.IntentBuilder()
                .setCustomerBid(customerBid)
                .build(this@CustomerCardMarChartFragment.requireContext())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_customer_card_mar_chart, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.marChartLayout
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.marChartLayout)
        if (contentLayout != null) {
            // missingId moves forward before each lookup, so if offlineText is absent the
            // exception names offlineText, not a view that was already found.
            missingId = R.id.marChartRestrictions
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.marChartRestrictions)
            if (titleText != null) {
                missingId = R.id.offlineText
                val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.offlineText)
                if (descriptionText != null) {
                    missingId = R.id.openMarChart
                    val actionButton =
                        ViewBindings.findChildViewById<PurpleRoundedButtonWithShadow>(view, R.id.openMarChart)
                    if (actionButton != null) {
                        // The cast requires the layout's root to be a ConstraintLayout; any other
                        // root throws ClassCastException.
                        _binding = DescriptionActionBinding(
                            view as ConstraintLayout,
                            contentLayout,
                            titleText,
                            descriptionText,
                            actionButton
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no view references past the view's lifetime; any later
        // binding access throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no bundle was supplied; a missing key gives null here and
        // false for isPending.
        customerBid = this@CustomerCardMarChartFragment.requireArguments().getString("customerBid")
        isPending =
            this@CustomerCardMarChartFragment.requireArguments().getBoolean("isPending")

        // Runs only after onCreateView, because it writes to binding.
        updateCreatedState(customerBid, isPending)

        // Observe connectivity change
        cardMarChartViewModel
            .connectivityState
            .safelyObserve(lifecycleOwner) { updateMarChartVisibility(it) }

        // Register ConnectivityCallback
        cardMarChartViewModel.registerNetworkCallback(this@CustomerCardMarChartFragment.requireContext())

        // The method reference fits View.OnClickListener, so each click builds a new intent from
        // the current customerBid.
        binding.actionButton.setOnClickListener(this::onOpenMarChartClicked)
    }

    /**
     * Public, so callers can change the state again later, but only while the view exists, because
     * it touches binding.
     */
    fun updateCreatedState(customerBid: String?, isPending: Boolean) {
        this.customerBid = customerBid

        // For example, isPending true hides contentLayout and shows titleText; false does the
        // reverse.
        binding.contentLayout.isVisible = !isPending
        binding.titleText.isVisible = isPending
        // The message text is set whether or not it is visible, filled with the customised
        // customer term and the MAR_CHART menu title.
        binding.titleText.text = getString(
            R.string.mar_chart_restriction_message,
            customisedTerms.customer,
            getString(CustomerDetailsMenuItem.MAR_CHART.title)
        )
    }
}
