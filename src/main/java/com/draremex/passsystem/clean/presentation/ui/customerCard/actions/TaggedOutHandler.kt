/*
 * After a successful tag-out, posts GoBack on the visit state for its observers.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.actions

internal class TaggedOutHandler(
    private val viewModel: CustomerCardActionsViewModel
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        viewModel._visitState.postValue(VisitState.GoBack)
    }
}
