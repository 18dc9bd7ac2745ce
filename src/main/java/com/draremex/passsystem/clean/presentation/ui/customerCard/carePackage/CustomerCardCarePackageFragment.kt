/*
 * Draws a single Compose button that stays disabled until CarePackageViewModel has published the
 * customer and office bids, and on click starts OfflineCpmActivity with those three values. The
 * lookup is started from onResume with the customerBid fragment argument, so it runs again every
 * time the tab returns to the foreground.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.model.CustomerBidAndOfficeBid
import com.draremex.passsystem.ui.screens.PurpleRoundedButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * CARE_PACKAGE tab of the customer card: opens the customer's care package (OfflineCpmActivity)
 * once the customer and office are known.
 */
class CustomerCardCarePackageFragment : BaseFragment() {

    private val carePackageViewModel: CarePackageViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState recomposes the button each time the view model's StateFlow emits, so
            // enabled turns true as soon as both bids have arrived.
            val bids by carePackageViewModel.customerBidAndOfficeBid.collectAsState()
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PurpleRoundedButton(
                    buttonText = stringResource(R.string.care_package),
                    enabled = bids != null,
                    icon = R.drawable.menu_care_package,
                    onClick = { bids?.let(::openCarePackage) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing argument becomes an empty bid rather than null, so resume always gets a
        // String.
        carePackageViewModel.resume(arguments?.getString("customerBid").orEmpty())
    }

    /**
     * The intent is built from the snapshot captured at click time, so the activity gets the
     * values that were current when the button was tapped.
     */
    private fun openCarePackage(bids: CustomerBidAndOfficeBid) {
        navigateTo(
            OfflineCpmActivity.IntentBuilder()
                .setCustomerUuid(bids.customerUuid)
                .setCustomerBid(bids.customerBid)
                .setOfficeBid(bids.officeBid)
                .build(requireContext())
        )
    }
}
