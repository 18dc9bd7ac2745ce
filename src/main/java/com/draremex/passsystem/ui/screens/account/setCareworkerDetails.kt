/*
 * Stores careworker account details in the view model; a null argument replaces any earlier value.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails

private suspend fun setCareworkerDetails(
    model: AccountViewModel,
    details: CareworkerAccountDetails?
) {
    model.careworkerDetailsMutable.value = details
}
