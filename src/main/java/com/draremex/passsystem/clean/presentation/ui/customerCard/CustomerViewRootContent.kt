/*
 * Builds the customer screen's root: a black box padded for the navigation bar, holding a media
 * player wrapper with the card content inside. The two MutableStateFlows for player expansion and
 * the auto-navigation visit ID are shared between the activity's back handler and
 * MediaPlayerWrapper. Both of the wrapper's callbacks relaunch CustomerViewActivity through
 * newIntentToMenu. The back label is chosen here from the customised terms and passed down with
 * them to CustomerViewActivityCardContent.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerWrapper
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * isFromBooking is a Ref.BooleanRef, so its element is read on each composition. Changing it does
 * not by itself trigger a recomposition.
 */
class CustomerViewRootContent(
    private val isFromBooking: Ref.BooleanRef,
    private val activity: CustomerViewActivity,
    private val mediaPlayerExpanded: MutableStateFlow<Boolean>,
    private val mediaPlayerAutoNavVisitId: MutableStateFlow<String?>,

    private val customerVisitsViewModel: CustomerVisitsViewModel,
    private val focusedVisitDetails: MutableState<VisitDetails?>,
    private val customerBid: String,
    private val selectedContent: MutableState<CustomerDetailsMenuItem>,
    private val listState: LazyListState,
    private val isPending: Boolean,
) {

    @Composable
    fun Content() {
        val customisedTerms = LocalCustomisedTerms.current
        // Example: with isFromBooking.element true, the label is built from the bookings term;
        // otherwise it uses the customers term.
        val backText = stringResource(
            R.string.back_to_customer_card,
            if (isFromBooking.element) customisedTerms.bookings else customisedTerms.customers
        )

        // Receives the same expansion flow that MediaPlayerWrapper uses.
        activity.BackHandler(mediaPlayerExpanded)

        Box(
            modifier = Modifier
                .background(Color.Black)
                .windowInsetsPadding(
                    WindowInsets.navigationBars
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // onBookingAction opens the booking customer's menu on the VISITS tab, passing the
            // active or waiting visit name as visitId, and ignores its last argument.
            // navigateToCustomer opens whichever menu item it is given.
            MediaPlayerWrapper(
                mediaPlayerExpanded,
                mediaPlayerAutoNavVisitId,
                onBookingAction = { bookingSource, bookingSourceId, activeOrWaitingVisitName, bookingCustomerBid, _ ->

                    activity.start(
                        CustomerViewActivity
                            .newIntentToMenu(
                                activity,
                                bookingCustomerBid,
                                bookingSource,
                                bookingSourceId,
                                visitId = activeOrWaitingVisitName,
                                menuItem = CustomerDetailsMenuItem.VISITS
                            )
                    )
                },
                navigateToCustomer = { customerBid, menuItem, bookingSource, bookingSourceId ->
                    activity.start(
                        CustomerViewActivity.newIntentToMenu(
                            activity,
                            customerBid,
                            bookingSource,
                            bookingSourceId,
                            menuItem = menuItem
                        )
                    )
                }
            ) {
                // A new instance is built on every recomposition. It keeps no fields beyond its
                // constructor arguments, and its mutable state lives in the MutableState objects
                // and view model passed in.
                CustomerViewActivityCardContent(
                    customerVisitsViewModel,
                    focusedVisitDetails,
                    activity,
                    customerBid,
                    customisedTerms,
                    selectedContent,
                    backText,
                    listState,
                    isPending

                ).Content()
            }
        }
    }
}
