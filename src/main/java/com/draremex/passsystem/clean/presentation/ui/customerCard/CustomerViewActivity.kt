/*
 * Shows a customer card for the customer id carried by the launching intent, and closes at once
 * when that id is missing. The companion builds intents that carry the customer id, the menu entry
 * to open, the booking source and the visit id. onCreate reads those extras and restores the media
 * player's expanded flag. It then registers fragment result listeners, most of which relaunch this
 * screen on its menu, and hands everything to the Compose content. The composables draw the visit
 * list, back handling, the unscheduled visit button and an optional bookings prompt. The button
 * and the prompt both end in onContinueUnscheduled, which either runs the tag-in launcher or asks
 * the view model to start the visit.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectDialogFragment
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectResultCallback
import com.draremex.passsystem.ui.dialog.EltDialog
import dialog.EltDialogAction
import com.draremex.passsystem.ui.dialog.EltDialogActionsDirection
import dialog.EltDialogIcon
import dialog.EltDialogParams
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnStringChanged
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.visit.list.compose.unscheduledVisitButton
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel
import com.draremex.passsystem.ui.screens.visit.list.compose.VisitRoot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.jvm.internal.Ref

class CustomerViewActivity : BaseSessionTimeoutActivity(), GPConnectResultCallback {

    companion object {
        const val argCustomerBid = "argCustomerBid"
        const val argCustomerName = "argCustomerName"

        /**
         * Holds the enum constant's name; onCreate falls back to VISITS when it is missing or
         * unknown.
         */
        const val argOpenMenuItem = "argOpenMenuItem"

        /**
         * Read as a boolean defaulting to false; newIntentToMenu never sets it.
         */
        const val argFromBooking = "argFromBooking"

        const val argBookingSource = "argBookingSource"
        const val argBookingSourceId = "argBookingSourceId"

        const val argVisitId = "argVisitId"

        /**
         * Bundle key under which onSaveInstanceState stores the media player's expanded flag.
         */
        private const val MEDIA_PLAYER_EXPANDED = "MEDIA_PLAYER_EXPANDED"

        /**
         * The extension and the plain overload below would compile to the same JVM signature, with
         * Context as the first parameter, so this one gets a distinct JVM name.
         */
        @JvmName("newIntentToMenuFrom")
        fun Context.newIntentToMenu(
            customerBid: String,
            bookingSource: String? = null,
            bookingSourceId: String? = null,
            visitId: String? = null,
            menuItem: CustomerDetailsMenuItem = CustomerDetailsMenuItem.MENU,
        ) =
            Intent(this, CustomerViewActivity::class.java).apply {
                putExtra(argCustomerBid, customerBid)
                // Stored as the enum name so onCreate can turn it back with valueOf.
                putExtra(argOpenMenuItem, menuItem.name)
                putExtra(argBookingSource, bookingSource)
                putExtra(argBookingSourceId, bookingSourceId)
                putExtra(argVisitId, visitId)
                // If an instance of this activity is already in the task, the activities above it
                // are cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        /**
         * Non-extension form for callers that hold a Context value; it only delegates.
         */
        fun newIntentToMenu(
            context: Context,
            customerBid: String,
            bookingSource: String? = null,
            bookingSourceId: String? = null,
            visitId: String? = null,
            menuItem: CustomerDetailsMenuItem = CustomerDetailsMenuItem.MENU,
        ) = context.newIntentToMenu(customerBid, bookingSource, bookingSourceId, visitId, menuItem)
    }

    /**
     * Assigned in onCreate after the customer id check, and read back in onSaveInstanceState.
     */
    lateinit var mediaPlayerExpandedState: MutableStateFlow<Boolean>
    internal val _mediaPlayerAutoNavVisitId = MutableStateFlow<String?>(null)

    /**
     * Filled from the intent in onCreate and passed on again whenever a fragment result relaunches
     * the menu.
     */
    var bookingSource: String? = null
    var bookingSourceId: String? = null

    override val name: String get() = "CustomerViewActivity"

    /**
     * While the flow holds false, the system back gesture finishes the activity. While it holds
     * true, no handler is registered here, so back falls to any other registered handler or to the
     * default.
     */
    @Composable
    fun BackHandler(blockBack: StateFlow<Boolean>) {
        val backDisabled by blockBack.collectAsState()
        if (!backDisabled) {
            /* Allow using back button to leave the activity while back isn't blocked */
            BackHandler { finish() }
        }
    }

    @Composable
    fun VisitList(
        customerBid: String,
        activity: BaseActivity,
        listState: LazyListState,
        onVisitClick: (VisitInformationModel) -> Unit,
    ) {
        // The value is cast to VisitListViewModel, so a holder of any other type throws
        // ClassCastException.
        val model = activity.getVisitListViewModel(customerBid)
        VisitRoot(visitListViewModel = model.value as VisitListViewModel, state = listState, onVisitClick = onVisitClick)
    }

    @Composable
    fun ShowBookingsPrompt(
        state: MutableState<Boolean>,
        model: CustomerVisitsViewModel,
        visitDetails: StartingVisitDetails?,
        tagInLauncher: () -> Unit,
    ) {
        // With no visit details there is nothing to start, so no dialog is composed.
        if (visitDetails == null) return

        val context = LocalContext.current
        val mediaPlayerExpander = LocalOnExpandedChanged.current
        val mediaPlayerNavigation = LocalOnStringChanged.current
        val customisedTerms = LocalCustomisedTerms.current
        val title = stringResource(R.string.unscheduled_bookings_title)
        // The message uses lowercased customised terms, while the button labels use them exactly
        // as they are.
        val message = stringResource(
            R.string.unscheduled_bookings_description,
            customisedTerms.bookings.lowercase(),
            customisedTerms.visit.lowercase(),
        )
        val bookingsLabel = stringResource(R.string.unscheduled_bookings_button_bookings_label, customisedTerms.bookings)
        // Each action sets the shared state to false first, which closes the dialog before any
        // navigation.
        val openBookingsAction = {
            state.value = false
            startActivity(MainActivity.showBookings(context))
        }
        val visitLabel = stringResource(R.string.unscheduled_bookings_button_continue_label, customisedTerms.visit)
        // Takes the same path as the button when no prompt is needed: tag-in first if required,
        // otherwise an immediate unscheduled visit.
        val continueAction: () -> Unit = {
            state.value = false
            onContinueUnscheduled(
                tagInRequired = visitDetails.tagInRequired,
                tagInLauncher = tagInLauncher,
                customerVisitsViewModel = model,
                mediaPlayerExpander = mediaPlayerExpander,
                mediaPlayerNavigation = mediaPlayerNavigation,
            )
        }
        // Dismissing the dialog outside its actions also just clears the state.
        EltDialog(
            params = EltDialogParams(
                title = title,
                message = message,
                actions = listOf(
                    EltDialogAction(
                        bookingsLabel,
                        openBookingsAction,
                    ),
                    EltDialogAction(
                        visitLabel,
                        continueAction,
                    ),
                ),
                direction = EltDialogActionsDirection.VERTICAL,
                icon = EltDialogIcon(Color(0xFFE09600)),
            ),
            onDismissRequest = { state.value = false },
        )
    }

    @Composable
    fun FloatingActionButton(
        customerVisitsViewModel: CustomerVisitsViewModel,
        visitDetails: StartingVisitDetails?,
        enabled: Boolean,
        showBookingsPrompt: (MutableState<Boolean>) -> Unit,
        tagInLauncher: () -> Unit,
    ) {
        val mediaPlayerExpander = LocalOnExpandedChanged.current
        val mediaPlayerNavigation = LocalOnStringChanged.current

        // The button exists only when it is enabled and start details are known.
        if (enabled && visitDetails != null) {
            // This same state object is handed to showBookingsPrompt, so a prompt action that sets
            // it to false also hides the button.
            val showUnscheduledVisit = remember { mutableStateOf(true) }
            // Every resume sets the flag back to true, so the button reappears after returning
            // from bookings or tag-in.
            LifecycleResumeEffect(Unit) {
                showUnscheduledVisit.value = true
                // The effect API requires a pause or dispose result; nothing needs undoing.
                onPauseOrDispose {}
            }
            if (showUnscheduledVisit.value) unscheduledVisitButton {
                // promptAvailableBookings decides between asking about existing bookings first and
                // going straight on.
                if (visitDetails.promptAvailableBookings) {
                    showBookingsPrompt(showUnscheduledVisit)
                } else {
                    onContinueUnscheduled(
                        tagInRequired = visitDetails.tagInRequired,
                        tagInLauncher = tagInLauncher,
                        customerVisitsViewModel = customerVisitsViewModel,
                        mediaPlayerExpander = mediaPlayerExpander,
                        mediaPlayerNavigation = mediaPlayerNavigation,
                    )
                }
            }
        }
    }

    private fun onContinueUnscheduled(
        tagInRequired: Boolean,
        tagInLauncher: () -> Unit,
        customerVisitsViewModel: CustomerVisitsViewModel,
        mediaPlayerExpander: ((Boolean) -> Unit)?,
        mediaPlayerNavigation: ((String) -> Unit)?,
    ) {
        // When tag-in is required, the view model is not called from here; only the launcher runs.
        if (tagInRequired) {
            tagInLauncher()
        } else {
            onUnscheduledClick(customerVisitsViewModel, mediaPlayerExpander, mediaPlayerNavigation)
        }
    }

    /**
     * visitTagIn defaults to null, which is what onContinueUnscheduled passes.
     */
    private fun onUnscheduledClick(
        customerVisitsViewModel: CustomerVisitsViewModel,
        mediaPlayerExpander: ((Boolean) -> Unit)?,
        mediaPlayerNavigation: ((String) -> Unit)?,
        visitTagIn: VisitTagIn? = null,
    ) =
        customerVisitsViewModel.onUnscheduledVisitButtonClick(
            visitLabel = customisedTerms.visit,
            visitTagIn,
        ) {
            // The view model's callback gives a string. The media player is expanded first and
            // then navigated with that string; a null expander or navigator is skipped.
            mediaPlayerExpander?.invoke(true)
            mediaPlayerNavigation?.invoke(it)
        }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting false gives light status bar icons, suited to a dark bar.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false

        // Portrait is enforced unless the boolean resource allows landscape, for example on
        // configurations that override it.
        if (!resources.getBoolean(R.bool.customer_card_allow_landscape))
            setDefaultOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // Without a customer id, nothing else is set up and the activity finishes.
        val customerBid = intent?.getStringExtra(argCustomerBid)
        if (customerBid == null) {
            finish()
            return
        }
        // For example, "MENU" gives MENU, while "" or an unrecognised name makes valueOf throw,
        // which yields VISITS.
        val startDestination =
            try {
                CustomerDetailsMenuItem.valueOf(intent?.getStringExtra(argOpenMenuItem) ?: "")
            } catch (e: IllegalArgumentException) {
                CustomerDetailsMenuItem.VISITS
            }

        // The saved value wins whenever a bundle exists, because getBoolean returns a non-null
        // false by default. The hasExtra check therefore only applies on a fresh start.
        mediaPlayerExpandedState =
            MutableStateFlow(
                savedInstanceState?.getBoolean(MEDIA_PLAYER_EXPANDED, false)
                    // Expand media player when opened for a visit.
                    ?: intent.hasExtra(argVisitId),
            )

        // Kept as locals so they can be wrapped in Ref holders for the Compose content below.
        var fromBooking = false
        var visitId: String? = null

        intent?.let { intent ->
            fromBooking = intent.getBooleanExtra(argFromBooking, false)
            bookingSource = intent.getStringExtra(argBookingSource)
            bookingSourceId = intent.getStringExtra(argBookingSourceId)
            visitId = intent.getStringExtra(argVisitId)
        }

        // Forwards to the GP Connect dialog with fixed request and result codes.
        supportFragmentManager.setFragmentResultListener(
            "CARD_GP_OPEN_DIALOG_REQUEST_KEY",
            this,
        ) { requestKey, _ ->
            when (requestKey) {
                "CARD_GP_OPEN_DIALOG_REQUEST_KEY" -> GPConnectDialogFragment.onActivityResult(
                    this,
                    customerBid,
                    667242,
                    65242,
                )
            }
        }

        // The summary, details and medical history results all relaunch this screen on its default
        // menu entry. They keep the booking source but no visit id.
        supportFragmentManager.setFragmentResultListener(
            "customer_summary_fragment_result_key",
            this,
        ) { requestKey, _ ->
            when (requestKey) {
                "customer_summary_fragment_result_key" -> {
                    start(newIntentToMenu(customerBid, bookingSource, bookingSourceId))
                }
            }
        }

        supportFragmentManager.setFragmentResultListener(
            "customer_details_fragment_result_key",
            this,
        ) { requestKey, _ ->
            when (requestKey) {
                "customer_details_fragment_result_key" -> {
                    start(newIntentToMenu(customerBid, bookingSource, bookingSourceId))
                }
            }
        }

        supportFragmentManager.setFragmentResultListener(
            "CustomerCardMedicalHistoryFragmentResultKey",
            this,
        ) { requestKey, _ ->
            when (requestKey) {
                "CustomerCardMedicalHistoryFragmentResultKey" -> {
                    start(newIntentToMenu(customerBid, bookingSource, bookingSourceId))
                }
            }
        }

        setContent {
            // visitId and fromBooking are passed in mutable Ref holders. The value returned by
            // CustomerViewActivityContent is then invoked.
            CustomerViewActivityContent(customerBid, this, startDestination, Ref.ObjectRef<String?>().apply { element = visitId }, Ref.BooleanRef().apply { element = fromBooking })()
        }
    }

    /**
     * Lets a recreated activity restore the media player's expanded state through the check in
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(MEDIA_PLAYER_EXPANDED, mediaPlayerExpandedState.value)
    }

    /*
     * Forward activity results to the GP Connect dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The customer id is read again from the current intent here and may be null.
        super.onActivityResult(requestCode, resultCode, data)
        GPConnectDialogFragment.onActivityResult(
            this,
            intent?.getStringExtra(argCustomerBid),
            requestCode,
            resultCode,
        )
    }
}
