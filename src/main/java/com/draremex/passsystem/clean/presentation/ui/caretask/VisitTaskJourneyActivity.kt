/*
 * Hosts a Compose navigation journey for a visit or a task, chosen by the parcelable params
 * carried on the launching intent. onCreate maps the three param variants to either a VisitDetails
 * or a TaskIdentifier, and exactly one of the two is non-null. On a fresh launch it clears the
 * shared NavigationState.savedState. Each composition then registers the new nav controller with
 * StoreNavigationState and restores it from that shared state. It provides the composition locals
 * for the root screen and passes callbacks that open CustomerViewActivity, either at its menu or
 * at its visits item.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.animation.ExperimentalAnimationApi
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.mediaplayer.NavigationState
import com.draremex.passsystem.ui.screens.mediaplayer.StoreNavigationState
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails
import com.draremex.passsystem.ui.screens.task.compose.VisitTaskJourneyRoot
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import java.util.UUID

/**
 * Extra key that onCreate requires on the launching intent, because the value it reads there is
 * asserted non-null.
 */
private const val PARAMS_KEY = "VisitTaskJourneyActivityParams"

/**
 * Host activity for visit / task journey screens (customer visit details, service task flow).
 */
class VisitTaskJourneyActivity : BaseSessionTimeoutActivity() {

    /**
     * On API 33 and later the typed getParcelableExtra overload is used. Older releases only have
     * the deprecated untyped overload, whose result is cast to T, which is why the unchecked-cast
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.getParcelableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            this.getParcelableExtra(key)
        }
    }

    override val name: String get() = "VisitTaskJourneyActivity"

    @OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialNavigationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar icons are drawn light because the content below sits on a black background.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = false
        // A null bundle means a fresh start rather than a recreation. Clearing the shared saved
        // state stops a previous journey's back stack from being restored below. On recreation it
        // is kept, so the user returns to the same screen.
        if (savedInstanceState == null) {
            NavigationState.log("Clear nav state")
            NavigationState.savedState = null
        }

        val params = intent.getParcelableCompat<VisitTaskJourneyActivityParams>(PARAMS_KEY)!!

        // A Visit gives (details, null), and Task or AdhocTask gives (null, identifier). Which
        // side is null later decides canStartVisit and the visit list.
        val (visitDetails, taskInput) = when (params) {
            is VisitTaskJourneyActivityParams.Visit -> {
                val v = VisitDetails(
                    params.customerBid,
                    params.visitId,
                    params.bookingSource,
                    params.bookingSourceId
                )
                v to null
            }
            is VisitTaskJourneyActivityParams.Task -> {
                val t = TaskIdentifier.Task(
                    taskId = params.taskId,
                    taskVisitId = params.visitId,
                    canStartVisit = false
                )
                null to t
            }
            is VisitTaskJourneyActivityParams.AdhocTask -> {
                val t = TaskIdentifier.AdhocTask(
                    params.adHocTaskItem.primaryKey,
                    params.adHocTaskItem.customerBid!!
                )
                null to t
            }
        }

        setContent {
            // The random title is kept across recreation by rememberSaveable, so it stays stable
            // for this activity instance.
            val mediaPlayerTitleState = rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
            val navController = rememberAnimatedNavController()

            StoreNavigationState(navController)
            NavigationState.log("Restoring nav state: ")
            NavigationState.logNav()
            // Restores the back stack saved in NavigationState, which onCreate cleared on a fresh
            // launch.
            navController.restoreState(NavigationState.savedState)

            CompositionLocalProvider(
                LocalCustomisedTerms provides customisedTerms,
                LocalMediaPlayerTitle provides mediaPlayerTitleState,
                // This screen stands alone, outside the media player (MediaPlayerWrapper), so it shows none.
                LocalMediaPlayerState provides MediaPlayerState.None,
            ) {
                // Opens the customer view at its default menu for the given customer and booking
                // source. The same lambda serves both onAction1 and onAction2.
                val navigateToCustomer: (String, String?, String?) -> Unit = { customerBid, bookingSource, bookingSourceId ->
                    val intent = with(CustomerViewActivity) {
                        this@VisitTaskJourneyActivity.newIntentToMenu(
                            customerBid = customerBid,
                            bookingSource = bookingSource,
                            bookingSourceId = bookingSourceId,
                        )
                    }
                    start(intent)
                }
                // Same as navigateToCustomer, but opens the customer's visits menu item. It is
                // used after a visit is cancelled.
                val navigateToVisits: (String, String?, String?) -> Unit = { customerBid, bookingSource, bookingSourceId ->
                    val intent = with(CustomerViewActivity) {
                        this@VisitTaskJourneyActivity.newIntentToMenu(
                            customerBid = customerBid,
                            bookingSource = bookingSource,
                            bookingSourceId = bookingSourceId,
                            menuItem = CustomerDetailsMenuItem.VISITS
                        )
                    }
                    start(intent)
                }

                // Padding for the navigation bar inset keeps the journey content above the system
                // navigation bar.
                Box(
                    modifier = Modifier
                        .background(Color.Black)
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    contentAlignment = Alignment.TopStart
                ) {
                    VisitTaskJourneyRoot(
                        taskIdentifier = taskInput,
                        controller = navController,
                        visitDetailsList = visitDetails?.let { listOf(it) } ?: emptyList(),
                        canStartVisit = (taskInput == null),
                        onAction1 = navigateToCustomer,
                        onAction2 = navigateToCustomer,
                        onVisitCancelled = navigateToVisits
                    )
                }
            }
        }
    }
}
