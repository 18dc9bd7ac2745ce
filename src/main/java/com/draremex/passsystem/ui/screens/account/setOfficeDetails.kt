/*
 * Stores office details, possibly null, in the view model's officeDetailsMutable.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.entities.EntityOffice

private suspend fun setOfficeDetails(model: AccountViewModel, details: EntityOffice?) {
    model.officeDetailsMutable.value = details
}
