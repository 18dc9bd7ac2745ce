/*
 * Builds the task screen body as a callable class whose invoke must run inside composition, since
 * it reads composition locals and collects flows as state. It resolves a customer view model
 * through Koin and, when visit details exist, a visit view model keyed per visit. Their flows feed
 * the visit's listed flag, the header state and the profile image. Everything is laid out in one
 * column: banners first, then a customer heading, then the caller's content.
 */
package com.draremex.passsystem.ui.screens.task.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.customer.CustomerVisitsViewModel
import com.draremex.passsystem.ui.screens.customer.buildHeaderState
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerState
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.widgets.Banners
import com.draremex.passsystem.ui.widgets.TaskDueBanner
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import app.information.InformationState
import app.information.SelectedItem

/**
 * Holds every screen input as a constructor value, so a new instance is needed to change any of
 * them.
 */
class TaskScreenContent3(
    private val taskId: String?,
    private val visitDetails: VisitDetails?,
    private val contentPadding: PaddingValues,
    private val journey: Flow<*>,
    private val showDialog: Boolean,
    private val dialogState: InformationState<TaskTimeState, NAExtras>,
    private val taskName: String,
    private val isReadOnly: Boolean,
    private val selectedItem: State<SelectedItem?>,
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val content: @Composable () -> Unit
) {
    @OptIn(KoinInternalApi::class)
    @Composable
    operator fun invoke() {
        // Local copy is what the null check below and both parameter lambdas see.
        val visitDetails = visitDetails

        val customerOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Passes a null key, so one instance per ViewModelStore for this class. The parameter
        // lambda only runs when that instance is first created, so later taskId or visitDetails
        // values do not reach it.
        val customerVisitsViewModel: CustomerVisitsViewModel = resolveViewModel(
            CustomerVisitsViewModel::class,
            customerOwner.viewModelStore,
            null,
            defaultExtras(customerOwner),
            null,
            getKoinScope(),
            { parametersOf(taskId, visitDetails) }
        )

        val mediaPlayerState = LocalMediaPlayerState.current

        val visitViewModel = if (visitDetails == null) {
            null
        } else {
            // One VisitViewModel per visit, task and booking source
            val key = listOf<String>(
                visitDetails.visitId,
                taskId ?: "",
                visitDetails.bookingSource,
                visitDetails.bookingSourceId,
            ).joinToString()
            // Example key: visitId "v1", null taskId, bookingSource "s" and bookingSourceId "7"
            // join with the default ", " separator into "v1, , s, 7".
            val visitOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            resolveViewModel(
                VisitViewModel::class,
                visitOwner.viewModelStore,
                key,
                defaultExtras(visitOwner),
                null,
                getKoinScope(),
                { parametersOf(taskId, visitDetails, mediaPlayerState) }
            )
        }

        // Null when there is no visit; otherwise an empty list until the flow first emits.
        val tasks = visitViewModel?.taskIdsState?.collectAsState(initial = emptyList())?.value

        // The trailing == true turns a null task list into false, so the flag is set only when
        // some non-null entry equals the visit id.
        val isVisitListed = visitDetails != null &&
                (tasks?.any { it != null && it == visitDetails.visitId } == true)

        val customerDetails = customerVisitsViewModel.customerDetailsFlows.customerFlow.collectAsState(
            null
        )
        // Rebuilt on each recomposition from the current customer value, which starts as null
        // before the flow emits.
        val customViewState = buildHeaderState(customerDetails.value, null, 0)
        // Starts as EntityProfileImage.None until the flow provides an image.
        val profileImage =
            customerVisitsViewModel.customerDetailsFlows.profileImageFlow.collectAsState(
                EntityProfileImage.None
            )

        Column(
            modifier = Modifier
                .padding(paddingValues = contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Banners(journey)

            // The due banner appears only while the dialog flag is set and the time is not yet
            // due.
            if (showDialog && !dialogState.information.isDue) {

                TaskDueBanner(dialogState.information.dueTime)
            }

            VisitLockedWarningBanner(taskName, isReadOnly)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Null when no item is selected.
                val navBarLabel = selectedItem.value?.label

                CustomerHeading(
                    customerDetailsState = customViewState,
                    profileImage = profileImage.value,
                    isListed = isVisitListed,
                    state = dialogState,
                    navBarLabel = navBarLabel,
                    callAction = remember(scope, bottomSheetState) {
                        // Remembered on scope and bottomSheetState, so the action is recreated
                        // only when either of them changes.
                        CollapseSheetAction(
                            bottomSheetState = bottomSheetState,
                            scope = scope
                        )
                    }
                )

                // The caller's content comes last, below the customer heading in the inner column.
                content()
            }
        }
    }
}
