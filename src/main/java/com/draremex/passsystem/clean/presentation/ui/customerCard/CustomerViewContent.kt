/*
 * Renders the customer card screen as a Scaffold whose floating button can open the bookings
 * prompt, with a CustomerView body chosen by selectedContent. MENU and VISITS are drawn directly
 * in Compose. Every other entry maps to a fragment class, which MenuFragment hosts through the
 * activity's support fragment manager. Choosing a visit in the list either expands the media
 * player that already plays it or stores that visit in focusedVisitDetails. The caller owns the
 * MutableState parameters, so writes made here reach the caller's state and trigger recomposition.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.CustomerCardCarePackageFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.CustomerCardCommunicationsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect.CustomerCardGPConnectFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.marChart.CustomerCardMarChartFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerCardMedicalHistoryFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.summary.CustomerCardSummaryFragment
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.customer.compose.CustomerView
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnStringChanged
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel

/**
 * selectedContent, showBookingsPrompt and focusedVisitDetails are written here as well as read, so
 * the caller has to pass the same state objects on each recomposition for those choices to
 * persist.
 */
@Composable
fun CustomerViewContent(
    selectedContent: MutableState<CustomerDetailsMenuItem>,
    customerVisitsViewModel: CustomerVisitsViewModel,
    backText: String,
    activity: CustomerViewActivity,
    showBookingsPrompt: MutableState<Boolean>,
    unscheduledVisitButtonState: StartingVisitDetails?,
    tagInLauncher: () -> Unit,
    displayUnscheduled: Boolean,
    visitState: Boolean,
    customerBid: String,
    listState : LazyListState,
    mediaPlayerState: MediaPlayerState?,
    mediaPlayerExpander : ((Boolean) -> Unit)?,
    focusedVisitDetails: MutableState<VisitDetails?>,
    customisedTerms: CustomisedTermsEntity,
    isPending: Boolean,
) {

    // The content padding is discarded, so CustomerView gets no inset from the Scaffold.
    Scaffold(
        floatingActionButton = {
            activity.FloatingActionButton(
                customerVisitsViewModel,
                unscheduledVisitButtonState,
                displayUnscheduled,
                {
                    // Setting this makes the check at the end of this function compose
                    // ShowBookingsPrompt on the next recomposition.
                    showBookingsPrompt.value = true
                    // This also sets the state object that the button passes into the lambda.
                    it.value = true
                },
                tagInLauncher
            )
        }
    ) { _ ->
    CustomerView(
        customerVisitsViewModel,
        customerBid,
        selectedContent.value,
        onToolbarBackPressed = {
            activity.finish()
        },
        onGridMenuClick = {
            selectedContent.value = CustomerDetailsMenuItem.MENU
        },
        headerContent = null,
    ) {
        // This is read for every entry, including MENU and VISITS, whose null class is still
        // passed to MenuFragment.
        val supportFragmentManager = activity.supportFragmentManager
        // Menu and visit list are drawn here and pass no fragment class; the other entries are shown as fragments.
        val fragmentClass = when (selectedContent.value) {
            CustomerDetailsMenuItem.MENU -> {
                // MenuGrid receives the MutableState itself rather than its current value.
                MenuGrid(
                    selectedContent,
                    visitState,
                    customerVisitsViewModel
                )
                null
            }
            CustomerDetailsMenuItem.VISITS -> {
                // The CompositionLocal is read here, inside composition, because onVisitClick runs
                // later from a click, where CompositionLocal values cannot be read.
                val onStringChanged = LocalOnStringChanged.current

                activity.VisitList(
                    customerBid = customerBid,
                    activity = activity,
                    listState = listState,
                    onVisitClick = { visit ->
                        onVisitSelected(
                            mediaPlayerState,
                            mediaPlayerExpander,
                            onStringChanged,
                            focusedVisitDetails,
                            customerBid,
                            activity,
                            visit
                        )
                    }
                )
                null
            }
            CustomerDetailsMenuItem.ACTIONS -> throw NotImplementedError()
            // For example, DOCUMENTS yields CustomerCardDocumentsFragment's class, which
            // MenuFragment gets together with the terms, bid and pending flag.
            CustomerDetailsMenuItem.MAR_CHART -> CustomerCardMarChartFragment::class.java
            CustomerDetailsMenuItem.ABOUT_ME -> CustomerCardSummaryFragment::class.java
            CustomerDetailsMenuItem.DETAILS -> CustomerCardDetailsFragment::class.java
            CustomerDetailsMenuItem.CARE_PACKAGE -> CustomerCardCarePackageFragment::class.java
            CustomerDetailsMenuItem.COMMUNICATION -> CustomerCardCommunicationsFragment::class.java
            CustomerDetailsMenuItem.DOCUMENTS -> CustomerCardDocumentsFragment::class.java
            CustomerDetailsMenuItem.MEDICAL_HISTORY -> CustomerCardMedicalHistoryFragment::class.java
            CustomerDetailsMenuItem.OPEN_PASS -> CustomerCardOpenPassFragment::class.java
            CustomerDetailsMenuItem.GP_CONNECT -> CustomerCardGPConnectFragment::class.java
        }
        MenuFragment(
            fragmentClass,
            supportFragmentManager,
            customisedTerms,
            customerBid,
            isPending
        )
    }
    }

    // This is checked on every recomposition, and ShowBookingsPrompt receives the state itself, so
    // it can clear it.
    if (showBookingsPrompt.value) {
        activity.ShowBookingsPrompt(
            showBookingsPrompt,
            customerVisitsViewModel,
            unscheduledVisitButtonState,
            tagInLauncher
        )
    }
}

/**
 * Makes a three-way choice: expand the single-visit player, expand the multi-visit player and pass
 * it the id, or focus the visit. Because the callbacks are invoked through ?.invoke, a null
 * expander makes a matching visit do nothing here.
 */
private fun onVisitSelected(
    mediaPlayerState: MediaPlayerState?,
    onMediaPlayerExpanded: ((Boolean) -> Unit)?,
    onStringChanged: ((String) -> Unit)?,
    focusedVisitDetails: MutableState<VisitDetails?>,
    customerBid: String,
    activity: CustomerViewActivity,
    visit: VisitInformationModel
) {
    val id = visit.id
    // Example: if a single-visit player plays visit "V1", tapping V1 only expands it, while
    // tapping V2 falls through to the final branch.
    if (mediaPlayerState is MediaPlayerState.Visit &&
        mediaPlayerState.details.entityMediaPlayerContent.task.visitId == id
    ) {
        onMediaPlayerExpanded?.invoke(true)
    }
    else if (mediaPlayerState is MediaPlayerState.MultipleVisit &&
        mediaPlayerState.details.any { it.entityMediaPlayerContent.task.visitId == id }
    ) {
        onMediaPlayerExpanded?.invoke(true)
        // Only the multi-visit case passes the id on, since that player holds several visits.
        onStringChanged?.invoke(id)
    } else {
        // In this branch the player is left as it is, and the booking source comes from the
        // activity rather than from the visit.
        focusedVisitDetails.value = VisitDetails(
            customerBid,
            id,
            activity.bookingSource,
            activity.bookingSourceId
        )
    }
}
