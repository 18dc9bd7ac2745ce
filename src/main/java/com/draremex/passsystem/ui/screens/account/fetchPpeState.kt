/*
 * Returns the result of the view model's canSeePpeStockUseCase get call.
 */
package com.draremex.passsystem.ui.screens.account

private suspend fun fetchPpeState(model: AccountViewModel) =
    model.canSeePpeStockUseCase.get()
