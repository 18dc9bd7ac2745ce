/*
 * Serves as one one-argument callback for many unrelated screens. caseIndex picks the branch, and
 * receiver and argument are cast to whatever that branch expects. Cases 0 to 7 forward to static
 * helpers on other classes. The remaining branches work inline: they convert a size to Dp, report
 * a PpeSupply choice, route key strings, and pass on a lead-support selection. An index paired
 * with the wrong payload fails at its first cast.
 */
package com.draremex.passsystem.clean.presentation.base

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Observer
import app.ui.binding.LoginFormBinding
import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.presentation.base.forms.BaseFormViewModel
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.ChangeListener
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailEditNotesViewHolder
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksTabletFragment
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.presentation.utils.SingleLiveData
import com.draremex.passsystem.shared.login.CleanLoginFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEditNotes
import kotlinx.coroutines.CompletableDeferred
import app.weltaLia.compose.LeadSupportDialogInfo
import app.weltaLia.compose.TagSelectionState

/**
 * One-argument callback whose behaviour is selected by [caseIndex].
 */
class BaseCallbackDispatcher(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    /**
     * Builds the case 9 dispatcher. The parameters arrive as (argument, receiver) and are swapped
     * into the primary constructor's (receiver, argument) order.
     */
    constructor(argument: (Any?, Any?) -> Any?, receiver: PpeSupply) : this(9, receiver, argument)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(it: Any?): Any? {
        return when (caseIndex) {
            0 -> BaseActivity.onLocationFetchedResult(
                receiver as BaseActivity,
                argument as (Any?, Any?) -> Any?,
                it as List<*>
            )

            // In case 1 the view model is argument and the deferred is receiver. Case 2 uses the
            // opposite order, so keep them apart when editing either.
            1 -> BaseFormViewModel.onCustomerJobResult(
                it as Result<*>,
                argument as BaseFormViewModel,
                receiver as CompletableDeferred<*>
            )

            2 -> BaseFormViewModel.onCustomerJobFailure(
                receiver as BaseFormViewModel,
                argument as CompletableDeferred<*>,
                it as Exception
            )

            3 -> CustomerViewActivity.unscheduledClickResult(
                receiver as (Any?) -> Any?,
                argument as (Any?) -> Any?,
                it as String
            )

            4 -> PersonalDetailEditNotesViewHolder.bindNotesListener(
                receiver as DetailEditListItemEditNotes,
                argument as ChangeListener,
                it as CharSequence?
            )

            5 -> TasksTabletFragment.handleSearchState(
                receiver as MainActivity,
                argument as TasksTabletFragment,
                it as ToolbarViewModel.SearchState
            )

            // The value is passed on uncast, so it may be null or of any type.
            6 -> SingleLiveData.dispatchPendingValue(
                receiver as SingleLiveData<*>,
                argument as Observer<*>,
                it
            )

            7 -> CleanLoginFragment.onUsernameChanged(
                receiver as CleanLoginFragment,
                argument as LoginFormBinding,
                it as CharSequence?
            )

            8 -> {
                // IntSize holds whole pixels. At a density of 2.0, a width of 300 becomes 150.dp
                // in the state.
                val width = (it as IntSize).width
                (receiver as MutableState<Dp>).value = with(argument as Density) { width.toDp() }
                Unit
            }

            9 -> {
                val size = it as String
                // The callback receives the supply's display name first and the chosen size
                // second.
                val displayName = (receiver as PpeSupply).displayName
                (argument as (Any?, Any?) -> Any?).invoke(displayName, size)
                Unit
            }

            10 -> {
                val key = it as String
                // The literal key DEL calls the no-argument receiver. Any other key, such as "7",
                // is passed unchanged to argument.
                if (key == "DEL") {
                    (receiver as () -> Any?).invoke()
                } else {
                    (argument as (Any?) -> Any?).invoke(key)
                }
                Unit
            }

            else -> {
                val selection = it as LeadSupportSelection
                val onSelectionActionClick = (receiver as LeadSupportDialogInfo).onSelectionActionClick
                // the selection state must be present even though no tag method is passed on
                argument as TagSelectionState
                // The first parameter is always null here, and only the selection carries data.
                onSelectionActionClick.invoke(null, selection)
                Unit
            }
        }
    }
}
