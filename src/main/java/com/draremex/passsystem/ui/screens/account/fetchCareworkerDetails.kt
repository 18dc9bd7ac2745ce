/*
 * Fetches careworker account details through the view model's accountDetailsUseCase get call.
 */
package com.draremex.passsystem.ui.screens.account

private suspend fun fetchCareworkerDetails(model: AccountViewModel) =
    model.accountDetailsUseCase.get()
