/*
 * Dispatches one-argument callbacks for several screens through a single class. The constructor
 * fixes a case index and two captured values, and invoke picks the body by that index. Each case
 * casts the argument and the captures to the types it expects. It then forwards to a screen or
 * view-model method, updates Compose state, configures a semantics or lazy-list receiver, or
 * builds a task result. An index must always be paired with matching captures, because nothing
 * checks them before invoke runs.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.ui.binding.FragmentPairBinding

import app.information.TaskDetails
import app.information.TaskStateModel

import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditViewModel
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerContentTypeLambda
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerItemLambda
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerKeyLambda
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel

import java.util.ArrayList

/**
 * Single-argument callback shared by several screens; [caseIndex] selects which callback body runs.
 */
class CustomerCardCallbackLambda(
    private val caseIndex: Int,
    private val firstCapture: Any?,
    private val secondCapture: Any?
) : (Any?) -> Any? {
    /**
     * All casts are unchecked until this runs, so a wrong argument or capture for the chosen index
     * surfaces here as a ClassCastException. Any index outside 0 to 9 falls to the outcome-result
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val binding = p1 as FragmentPairBinding
                val fragment = firstCapture as Fragment
                val currentFragmentManager = secondCapture as FragmentManager
                return fragment.replaceMenuFragment(currentFragmentManager, binding)
            }
            1 -> {
                val it = p1 as CustomerEntity
                val viewModel = firstCapture as CustomerCardDetailsEditViewModel
                val values = secondCapture as List<String?>
                return CustomerCardDetailsEditViewModel.onCustomerUpdated(viewModel, values, it)
            }
            2 -> {
                val selection = p1 as LeadSupportSelection
                val activity = firstCapture as TagActivityV2
                val checkMode = secondCapture as CheckMode
                return TagActivityV2.onLeadSupportSelected(activity, checkMode, selection)
            }
            3 -> {
                val scope = p1 as LazyListScope
                val careworkers = firstCapture as ArrayList<*>
                val onItemClick = secondCapture as (Any?) -> Unit
                // Adds one item per captured careworker with a null key, so Compose keys the items
                // by position. Each item's content is a composable built from CareworkerItemLambda
                // with the list and the click callback.
                return scope.items(careworkers.size, null, CareworkerContentTypeLambda(CareworkerKeyLambda.INSTANCE, careworkers), composableLambdaInstance(
                    -632812321, true,
                    CareworkerItemLambda(careworkers, onItemClick)
                ) as @Composable LazyItemScope.(Int) -> Unit)
            }
            4 -> {
                val size = p1 as IntSize
                val onHeightChanged = firstCapture as ((Any?) -> Unit)?
                if (onHeightChanged != null) {
                    val height = size.height
                    val density = secondCapture as Density
                    // Converts the measured pixel height to Dp with the captured density; for
                    // example, 300 px at density 2.0 gives 150.dp. When the callback is null, the
                    // density capture is never cast.
                    onHeightChanged.invoke(with(density) { height.toDp() })
                }
                return Unit
            }
            5 -> {
                val code = p1 as String
                val viewModel = firstCapture as MfaAuthenticatorViewModel
                // matches needs the whole input to be six ASCII digits, so "123456" sets the flag
                // true while "12345" or "1234567" sets it false. The text state is updated
                // afterwards either way.
                viewModel.verifyingFlag.value = Regex("[0-9]{6}").matches(code)
                val mutableState = secondCapture as MutableState<String>
                mutableState.value = code
                return Unit
            }
            6 -> {
                val it = p1 as kotlin.Boolean
                val state = secondCapture as TaskStateModel.HydrationTaskState
                val body = firstCapture as (Any?) -> Unit
                // Passes the callback a copy of the captured hydration state whose isChecked is
                // the new value.
                return body.invoke(state.copy(isChecked = it))
            }
            7 -> {
                val it = p1 as kotlin.Long
                val state = secondCapture as TaskStateModel.Nutrition.FoodTypes
                val callback = firstCapture as (Any?) -> Unit
                // Same pattern for food types: the new Long becomes other on a copy of the
                // captured state.
                return callback.invoke(state.copy(other = it))
            }
            8 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // A null date reads as "Loading", so a name of "Bath" gives "Bath Last completed:
                // Loading, text".
                val sDate = secondCapture as String?
                val name = firstCapture as String?
                receiver.contentDescription = name + " Last completed: " + (sDate ?: "Loading") + ", text"
                return Unit
            }
            9 -> {
                // The argument is only cast, not forwarded; the callback receives the captured
                // string, which may be null.
                p1 as String
                (firstCapture as (Any?) -> Unit).invoke(secondCapture as String?)
                return Unit
            }
            else -> {
                // Wraps the witness result in an outcome result with exactly one outcome. Bid and
                // display come from the captured outcome, with a null display becoming empty. Name
                // and score come from the captured statement, and notes come from the witness
                // result.
                val it = p1 as TaskResult.GeneralTaskWithWitnessResult
                val outcome = firstCapture as EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome
                val statement = secondCapture as TaskDetails.StatementGroup.Statement2
                return TaskResult.OutcomeTaskResult(
                    taskResult = it,
                    outcomes = listOf(
                        TaskResult.OutcomeTaskResult.Outcome(
                            bid = outcome.outcomeBid,
                            display = outcome.outcomeDisplay ?: "",
                            name = statement.name,
                            score = statement.score,
                            notes = it.notes
                        )
                    )
                )
            }
        }
    }
}
