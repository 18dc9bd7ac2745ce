/*
 * A Function1 that runs one of six bodies, chosen by arity. Each body casts the captured receiver
 * and argument, and the invoked value, to the types it needs, so a mismatched arity throws
 * ClassCastException on invocation. Arities 0 to 2 forward to helper functions and return their
 * result. Arities 3 and 4 add rows to a lazy list or a lazy grid. The fallback converts a measured
 * pixel height to dp and stores it in state.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardViewModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksPhoneFragment
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.ui.screens.customer.CustomerItemContent
import com.draremex.passsystem.ui.screens.customer.CustomerItemContentType
import com.draremex.passsystem.ui.screens.customer.CustomerItemKey
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel
import com.draremex.passsystem.ui.screens.customer.compose.MenuGridContentType
import com.draremex.passsystem.ui.screens.customer.compose.MenuGridItemContent
import com.draremex.passsystem.ui.screens.customer.CustomersUiState
import kotlin.coroutines.Continuation

/**
 * One-argument callback shared by several call sites; [arity] selects which body runs.
 */
class DelegatingLambda(
    val arity: Int,
    val receiver: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (arity) {
            0 -> {
                // As in the other callback class, the invoked value must be the coroutine
                // Continuation.
                return TaskDao.removeOutOfViewTasksBlock(
                    receiver as TaskDao_Impl,
                    argument as String,
                    value as Continuation<Any?>
                )
            }

            1 -> {
                return CustomerCardViewModel.onSetStateResult(
                    receiver as CustomerCardViewModel,
                    argument as (Any?) -> Unit,
                    value as Result<*>
                )
            }

            2 -> {
                return TasksPhoneFragment.onMainSearchState(
                    receiver as MainActivity,
                    argument as TasksPhoneFragment,
                    value as ToolbarViewModel.SearchState
                )
            }

            3 -> {
                val scope = value as LazyListScope
                // The customers are read from the captured UI state on each call, so every call
                // uses the list that state object holds.
                val customers = (receiver as CustomersUiState).customers
                // One item is added per customer, with null keys so identity follows position. The
                // content type is built from CustomerItemKey and the same list.
                scope.items(
                    customers.size,
                    null,
                    CustomerItemContentType(CustomerItemKey, customers),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        CustomerItemContent(customers, argument as CustomerListViewModel)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }

            4 -> {
                val scope = value as LazyGridScope
                val menuItems = receiver as List<*>
                // In this grid overload both the key and the span are null, so items are
                // identified by position and each takes the default single cell.
                scope.items(
                    menuItems.size,
                    null,
                    null,
                    MenuGridContentType(menuItems),
                    composableLambdaInstance(
                        1229287273,
                        true,
                        MenuGridItemContent(menuItems, argument as (Any?) -> Unit)
                    ) as @Composable LazyGridItemScope.(Int) -> Unit
                )
                return Unit
            }

            else -> {
                // Stores the measured height, converted to dp, in the given state.
                val height = (value as IntSize).height
                // toDp divides pixels by the density. For example, a height of 300 at density 2.0
                // gives 150.dp.
                val dp = with(receiver as Density) { height.toDp() }
                (argument as MutableState<Dp>).value = dp
                return Unit
            }
        }
    }
}
