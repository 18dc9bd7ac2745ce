/*
 * Writes the given PPE supplies state into the view model's ppeStateMutable holder.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.usecases.permission.PpeSuppliesState

private suspend fun setPpeState(model: AccountViewModel, ppeState: PpeSuppliesState) {
    model.ppeStateMutable.value = ppeState
}
