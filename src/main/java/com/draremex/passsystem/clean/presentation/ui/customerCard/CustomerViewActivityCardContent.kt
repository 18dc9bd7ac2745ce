/*
 * Decides what the customer card area shows, based on the shared focusedVisitDetails state. If a
 * visit is focused and it is also the visit running in the media player, the player is expanded
 * and the focus is cleared. If a visit is focused but not running, that one visit's task journey
 * is shown instead. Back clears the focus there, and any journey action reopens the customer menu.
 * With no focus, it builds a tag-in/out launcher, works out whether the visits tab offers a visit
 * button, and hands everything to CustomerViewContent.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitTypeAvailable
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnStringChanged
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.VisitTaskJourneyRoot
import com.draremex.passsystem.ui.screens.visit.createTagInOrOutActivityLauncher
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi

/**
 * focusedVisitDetails and selectedContent are MutableState objects owned by the caller, so writes
 * made here recompose every composable that reads them.
 */
class CustomerViewActivityCardContent(

    private val customerVisitsViewModel: CustomerVisitsViewModel,
    private val focusedVisitDetails: MutableState<VisitDetails?>,
    private val activity: CustomerViewActivity,

    private val customerBid: String,
    private val customisedTerms: CustomisedTermsEntity,
    private val selectedContent: MutableState<CustomerDetailsMenuItem>,

    private val backText: String,
    private val listState: LazyListState,
    private val isPending: Boolean

) {

    /**
     * The focused visit is already running: it is shown in the expanded media player, and the
     * focus is cleared so the screen falls back to the menu.
     */
    private fun focusedVisitEffect(
        focusedVisitDetails: MutableState<VisitDetails?>,
        setExpanded: (Boolean) -> Unit
    ) {
        // Clearing the focus afterwards sends Content into its no-focus branch on the next
        // recomposition, which removes the LaunchedEffect that called this.
        setExpanded(true)
        focusedVisitDetails.value = null
    }

    @OptIn(ExperimentalMaterialNavigationApi::class)
    @Composable
    fun Content() {

        // Starts as false until the LiveData emits, so visit controls begin disabled.
        val visitsEnabled by
        customerVisitsViewModel.visitsEnabled.observeAsState(false)

        // Only a MediaPlayerState.Visit value is compared with the focused visit below; any other
        // state leads to the journey view.
        val tempVisitRunning = LocalMediaPlayerState.current

        val setExpanded = LocalOnExpandedChanged.current

        // Example: focused visitId "A" with the player running visit "A" takes the first branch. A
        // player running "B", or not running a visit, shows the journey for "A".
        if (focusedVisitDetails.value != null) {
            // The focused visit is the one currently running in the media player
            if (
                tempVisitRunning is MediaPlayerState.Visit &&
                    tempVisitRunning.details.entityMediaPlayerContent.task.visitId == focusedVisitDetails.value!!.visitId
            ) {
                // Keyed on Unit, so it runs once when this branch enters composition. State writes
                // happen inside the effect rather than during composition itself.
                LaunchedEffect(Unit) {
                    focusedVisitEffect(focusedVisitDetails, setExpanded)
                }

            } else {
                // Back clears the focus here, returning to the menu content instead of leaving the
                // activity.
                BackHandler(onBack = { focusedVisitDetails.value = null })

                // All three arguments are ignored. Every journey action relaunches the activity at
                // the focused visit's own customer bid and booking source, not at this screen's
                // customerBid.
                val onMenuSelected: (String, String?, String?) -> Unit = { _, _, _ ->
                    focusedVisitDetails.value?.let {
                        activity.start(
                            CustomerViewActivity.newIntentToMenu(
                                activity,
                                it.customerBid,
                                it.bookingSource,
                                it.bookingSourceId
                            )
                        )
                    }
                }

                // Reads the state again, so nothing is drawn if the focus was cleared in the
                // meantime.
                focusedVisitDetails.value?.let {
                    // A single-item list with canStartVisit false, and the same handler for both
                    // actions and for cancellation.
                    VisitTaskJourneyRoot(
                        taskIdentifier = null,
                        visitDetailsList = listOf(it),
                        canStartVisit = false,
                        onAction1 = onMenuSelected,
                        onAction2 = onMenuSelected,
                        onVisitCancelled = onMenuSelected
                    )
                }

            }


        } else {
            val setString = LocalOnStringChanged.current

            // The cast throws ClassCastException if the local context is not an Activity.
            val context = LocalContext.current as Activity

            // True only when the activity has both a booking source and a booking source id. It is
            // passed to the launcher as isFromBooking.
            val scheduledVisitButtonDisplayed =
                activity.bookingSource != null && activity.bookingSourceId != null

            // On tag-in, the view model handles an unscheduled visit using the customised visit
            // term and the tag-in result. Its callback receives the new visit ID, expands the
            // media player and passes the ID to the string-change local. Both locals may be null,
            // in which case that step is skipped.
            val tagInOrOutLauncher = createTagInOrOutActivityLauncher(
                activity = context,
                customerBid = customerBid,
                isFromBooking = scheduledVisitButtonDisplayed,

                showLeadSupportSelection = false,
                onTaggedIn = { tagInVisit, _ ->

                    customerVisitsViewModel
                        .onUnscheduledVisitButtonClick(
                            customisedTerms.visit,
                            tagInVisit

                        ) { visitID ->

                            setExpanded?.invoke(true)
                            setString?.invoke(visitID)
                        }
                }
            )

            // Null until the flow emits, which keeps true_isSelectedVisits false.
            val true_visitType: StartingVisitDetails? = customerVisitsViewModel.visitTypeFlow
                .collectAsState(null)
                .value

            // Example: a non-null type with the VISITS tab selected and visitTypeAvailable NONE
            // gives false. Any other availability with VISITS selected gives true, and any other
            // tab gives false.
            val true_isSelectedVisits =
                true_visitType != null
                        && selectedContent.value == CustomerDetailsMenuItem.VISITS
                        && true_visitType.visitTypeAvailable != VisitTypeAvailable.NONE

            // Survives configuration changes and is passed to CustomerViewContent alongside the
            // provided value.
            val unscheduledVisitButtonDisplayedProvider =
                rememberSaveable { mutableStateOf(false) }

            // Descendants read true_isSelectedVisits through the composition local, and the same
            // value is also passed to CustomerViewContent as an argument.
            CompositionLocalProvider(
                LocalUnscheduledVisitButtonDisplayedProvider provides
                        true_isSelectedVisits
            ) {
               CustomerViewContent(
                    selectedContent,
                    customerVisitsViewModel,
                    backText,
                    activity,
                    unscheduledVisitButtonDisplayedProvider,
                    true_visitType,
                   tagInOrOutLauncher,
                    true_isSelectedVisits,
                    visitsEnabled,
                    customerBid,
                    listState,
                    tempVisitRunning,
                    setExpanded,
                    focusedVisitDetails,
                    customisedTerms,
                    isPending
                )

            }

        }
    }
}
