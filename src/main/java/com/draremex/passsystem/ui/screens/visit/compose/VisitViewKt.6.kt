package com.draremex.passsystem.ui.screens.visit.compose

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import com.draremex.passforcare.data.datasources.db.ActionFunction
import com.draremex.passforcare.data.repositories.CallbackInvoker
import com.draremex.passforcare.data.repositories.DispatchingAction
import com.draremex.passforcare.data.repositories.RepositorySupplier
import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails
import com.draremex.passforcare.domain.usecases.visit.VisitDueStatus
import com.draremex.passforcare.domain.usecases.visit.VisitTypeAvailable
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewStateSetter
import com.draremex.passsystem.clean.presentation.ui.newDocuments.StateCallback
import com.draremex.passsystem.shared.auth.IdentityFormSubmitHandler
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.DelegatingAction2
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mfa.compose.MfaActionHandler
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorAction
import com.draremex.passsystem.ui.screens.task.completion.compose.VisitEffectHandler
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitCallbacks
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialog
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiEvent
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.screens.visit.createTagInOrOutActivityLauncher

@Composable
fun VisitScreenContent(
	navController: NavHostController,
	customerBid: String,
	customerName: String?,
	viewModel: VisitViewModel,
	visit: VisitUiModel,
	tasksListState: LazyListState,
	expanded: Boolean,
	focusedVisitCallbacks: FocusedVisitCallbacks
) {
	// Holds the last StartVisit details across recompositions and stays null until the button
	// first offers StartVisit.
	val startingVisitDetails: MutableState<StartingVisitDetails?> =
		remember { mutableStateOf(null) }
	val onExpandedChanged = LocalOnExpandedChanged.current
	val logger = rememberLogger()
	// Built anew on every recomposition, not remembered, so remember blocks keyed on it depend on
	// its equality.
	val userJourneyLogger = UserJourneyLogger(
		screenName = "VisitView",
		repository = logger
	)

	val showExpandedButton = remember { mutableStateOf(true) }
	val showVisitNotesButton = remember { mutableStateOf(true) }

	// Captured only while the button offers StartVisit. The value stays in remembered state after
	// the button changes, so the lead/support choice below still sees it.
	if (visit.visitButtonState is VisitStartAction.StartVisit) startingVisitDetails.value =
		(visit.visitButtonState as VisitStartAction.StartVisit).startingVisitDetails

	LifecycleResumeEffect(
		Unit,
		effects = remember {
			StateCallback(2, showExpandedButton, showVisitNotesButton)
		}
	)

	val leadSupportSelection = startingVisitDetails.value?.visitTypeAvailable
	// The hosting context must be an Activity, or this cast throws ClassCastException.
	val activity = LocalContext.current as Activity

	// Create launcher for tag in/out activity
	val launchTagInOrOut =
		activity.createTagInOrOutActivityLauncher(
			customerId = customerBid,
			hasRelatedBooking = visit.hasRelatedBooking,
			shouldCollectAdditionalDetails = VisitTypeAvailable.SUPPORT_OR_LEAD == leadSupportSelection,
			onSuccess = remember(userJourneyLogger, viewModel) {
				TagInCallback(userJourneyLogger, viewModel)
			},
			onDeviceNotRegistered = remember(viewModel) {
				DispatchingAction(viewModel, 9)
			}
		)


	// Each branch's remembered dialog state is dropped when another event takes over, so
	// re-entering a branch starts its dialog shown again.
	when (val event = viewModel.currentVisitState.collectAsState().value) {
		VisitUiEvent.IdleEvent -> Unit
		is VisitUiEvent.ShowTimingWarningEvent -> {
			val warningMessage = event.warningMessage
			val customisedTerms = LocalCustomisedTerms.current
			val startVisit = stringResource(R.string.msg_start_visit, customisedTerms.visit)
			val (title, message) = when (warningMessage) {
				is VisitDueStatus.Overdue -> {
					Pair(
						stringResource(R.string.msg_visit_overdue_title),
						stringResource(
							R.string.msg_visit_overdue_message,
							customisedTerms.visit,
							warningMessage.durationString,
							warningMessage.startString,
							startVisit
						)
					)
				}

				is VisitDueStatus.NotDue -> {
					Pair(
						stringResource(R.string.msg_visit_not_due_title),
						stringResource(
							R.string.msg_visit_tag_in_early_message,
							customisedTerms.visit,
							warningMessage.durationString,
							warningMessage.startString,
							startVisit
						)
					)
				}
			}
			// Written during composition, so the notes button stays hidden for as long as the
			// timing warning is the current event.
			showVisitNotesButton.value = false
			val shouldShow = remember {
				mutableStateOf(true)
			}
			VisitWarningDialog(
				showDialog = shouldShow,
				message = message,
				title = title,
				userJourneyLogger = userJourneyLogger,
				onDismiss = remember(viewModel) {
					IdentityFormSubmitHandler(4, viewModel, showVisitNotesButton)
				},
				onOk = remember(viewModel) {
					CallbackInvoker(viewModel, 11)
				}
			)
		}

		VisitUiEvent.TagIntoVisitEvent -> {
		// This branch recomposes for as long as TagIntoVisitEvent stays current. The flag makes
		// the tag-in launcher fire only once until something clears it.
		if (!viewModel.medicationWarningShown) {
			userJourneyLogger.logDialogShown("Tag in")
			launchTagInOrOut()
			viewModel.medicationWarningShown = true
		}
	}
		VisitUiEvent.ShowMedicationIntervalWarningEvent -> {
			val shouldShow = remember{mutableStateOf(true)}
			MedicationIntervalWarningDialog(
				shouldShow = shouldShow,
				null,
				userJourneyLogger = userJourneyLogger,
				hasMainCareVisit = true,
				onTagInConfirmed = remember(viewModel){RepositorySupplier(viewModel, 10)}
			)
		}
		VisitUiEvent.VisitStartedEvent -> {
			HandleVisitStart(visitId = viewModel.visitId)
		}

		VisitUiEvent.LeadSupportSelectionEvent -> {
			val shouldShow = remember{mutableStateOf(true)}
			ChooseLeadOrSupportDialog(
				showLeadSupportDialog = shouldShow,
				customerName = customerName,
				logger = userJourneyLogger,
				onSelectLeadOrSupport = remember (viewModel) {
					androidx.work.impl.model.c(viewModel, 14)
				}

			)

		}
		// Both buttons are restored before the state reset, because the warning branch may have
		// hidden the notes button.
		VisitUiEvent.ResetUiStateOnErrorEvent -> {
			showExpandedButton.value = true
			showVisitNotesButton.value = true
			viewModel.resetState("onErrorStateReset")
		}
	}
	// A null value is shown as an empty string below.
	val notes by viewModel.sourceStateFlow.collectAsState()
	val showCancelDialog = remember { mutableStateOf(false) }

	// Shared by the task content and the popup handler, so both use the same instance until one of
	// the keys changes.
	val closeVisit = remember(viewModel, onExpandedChanged, focusedVisitCallbacks) {
		MfaActionHandler(viewModel, onExpandedChanged, focusedVisitCallbacks, 4)
	}
	HandleExecuteStatus(
		navController,
		remember(visit, viewModel) {
			ActionFunction(7, visit, viewModel)
		}
	)
	VisitScreenContent(
		customerBid,
		visit,
		tasksListState,
		viewModel.taskIdsState,
		remember(viewModel) { VisitEffectHandler(viewModel, 1) },
		remember(visit, userJourneyLogger, closeVisit) {
			MfaAuthenticatorAction(visit, showCancelDialog, userJourneyLogger, closeVisit)
		},
		showExpandedButton,
		showVisitNotesButton,
		focusedVisitCallbacks::onTaskClicked,
		notes ?: "",
		expanded,
		focusedVisitCallbacks::onOpenVisitNotes
	)

	VisitPopupHandler(
		showCancelDialog = showCancelDialog,
		customerName = customerName ?: "",
		userJourneyLogger = userJourneyLogger,

		remember(closeVisit) {
			DelegatingAction2(closeVisit, 9)
		},
		remember {
			CustomerViewStateSetter(showExpandedButton, 3)
		}
	)
}
