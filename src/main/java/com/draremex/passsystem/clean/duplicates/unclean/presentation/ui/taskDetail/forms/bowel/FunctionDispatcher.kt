/*
 * Runs one of several fixed actions, picked by an integer id set at construction, each time the
 * object is called with one argument. `invoke` casts the stored `target` and the incoming argument
 * to the types that id expects. It then either forwards both to a static handler on a fragment,
 * activity, view model or adapter, sets an accessibility description, writes a state flow, or
 * builds a signature widget. Ids 0 to 17 are matched explicitly, and every other id, negative ones
 * included, selects a star in `StarsAdapter` with `p1` as an `Int`.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import arrow.core.d_2
import com.draremex.passforcare.domain.entities.EntityOtherCareworker
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.MainViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewObservationListViewModel
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListViewModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerState
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowPressureUlcerAssessmentViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.clean.presentation.ui.taskDetail.stateMentAdapter.StarsAdapter
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksViewModel
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.auth.LoginViewModel
import com.draremex.passsystem.ui.screens.booking.NonContactBookingUiModel
import app.information.SignatureCompletionViewModel
import app.information.TaskStateModel
import functions.OneArgFunction
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime

/**
 * One-argument function that runs one of several lambda bodies, chosen by [dispatchId],
 * with [target] as the captured value.
 */
class FunctionDispatcher(@JvmField val target: Any?, @JvmField val dispatchId: Int) :
    OneArgFunction<Any?, Any?> {
    /**
     * The return value is whatever the chosen handler returns for the handler branches, `Unit` for
     * ids 13 to 16, and the new widget for id 17.
     */
    override fun invoke(p1: Any?): Any? {
        // Each branch uses `as`, so pairing an id with a target or argument of the wrong class
        // throws `ClassCastException`. The type arguments in the generic casts for ids 8, 10 and
        // 15 are not checked at runtime.
        return when (dispatchId) {
            0 -> BowelAssessmentFragment.onRiskAndFluidsChanged(target as BowelAssessmentFragment, p1 as BowelAssessmentViewModel.RiskAndFluids)
            1 -> MUSTFragment.onCustomerStateChanged(target as MUSTFragment, p1 as CustomerState)
            2 -> MainActivity.onCallNumberRequested(target as MainActivity, p1 as String)
            3 -> MainViewModel.onCustomisedTermsLoaded(target as MainViewModel, p1 as CustomisedTermsEntity)
            4 -> AdHocNewObservationListViewModel.handleAdHocTasksError(target as AdHocNewObservationListViewModel, p1 as Exception)
            5 -> AdHocTaskListViewModel.onTasksError(target as AdHocTaskListViewModel, p1 as Exception)
            6 -> CustomerCardDetailsEditViewModel.onResult(target as CustomerCardDetailsEditViewModel, p1 as Result<*>)
            7 -> CustomersFiltersViewModel.tagFilterFailed(target as CustomersFiltersViewModel, p1 as Exception)
            8 -> WaterlowPressureUlcerAssessmentViewModel.onPostTaskResult(target as WaterlowPressureUlcerAssessmentViewModel, p1 as Result<Any>)
            9 -> TaskDetailViewModel.onAdHocLastTaskUpdateTimeReceived(target as TaskDetailViewModel, p1 as DateTime)
            10 -> TaskDetailCareRecordsBottomDialogViewModel.onSaveNotesResult(target as TaskDetailCareRecordsBottomDialogViewModel, p1 as d_2<Any>)
            11 -> TasksViewModel.onTasksUpdateFailure(target as TasksViewModel, p1 as Exception)
            12 -> LoginActivity.onLoginTypeChanged(target as LoginActivity, p1 as LoginViewModel.LoginType)
            // Wraps the careworker's name in a fixed phrase for screen readers. A name of "A"
            // gives "Other careworker, A, button". The trailing `Unit` makes this branch yield
            // `Unit` instead of the assignment.
            13 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "Other careworker, ${(target as EntityOtherCareworker).name}, button"; Unit
            }
            // Unlike id 13, the booking's name is used as the whole description, with no
            // surrounding words.
            14 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = (target as NonContactBookingUiModel).name; Unit
            }
            // Pushes the boolean argument into the captured flow, so its collectors receive the
            // new value. Only the `Boolean` cast of `p1` is checked at runtime.
            15 -> {
                (target as MutableStateFlow<Boolean>).value = p1 as Boolean; Unit
            }
            // Passes the general task state to the captured view model's `applyChange`, and the
            // result of that call is discarded.
            16 -> {
                (target as SignatureCompletionViewModel).applyChange(p1 as TaskStateModel.GeneralTaskState); Unit
            }
            // Builds a new widget on the supplied `Context` and draws the captured bitmap as its
            // default signature. `apply` returns the widget itself, so the caller receives it.
            17 -> SignatureWidget(p1 as Context).apply { drawDefaultSignatureBitmap(target as Bitmap) }
            else -> StarsAdapter.selectItem(target as StarsAdapter, p1 as Int)
        }
    }
}
