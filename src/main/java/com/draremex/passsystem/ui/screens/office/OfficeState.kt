/*
 * States of the office screen: loading, listing offices with a selection error that defaults to
 * NONE, and two change states, one carrying the Office.
 */
package com.draremex.passsystem.ui.screens.office

import com.draremex.passforcare.domain.entities.Office

sealed class OfficeState {
    data object Loading : OfficeState()
    data class DisplayOffices(
        val selectionError: SelectionError = SelectionError.NONE,
    ) : OfficeState()

    data class ChangingOffice(val office: Office) : OfficeState()
    data object ChangeOffice : OfficeState()
}
