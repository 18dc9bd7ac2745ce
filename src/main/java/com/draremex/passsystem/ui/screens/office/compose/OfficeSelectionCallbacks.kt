/*
 * Events the office selection UI sends out: picking an office, continuing, setting or removing the
 * default office, error acknowledgement and completion.
 */
package com.draremex.passsystem.ui.screens.office.compose

import com.draremex.passforcare.domain.entities.Office

interface OfficeSelectionCallbacks {
    fun onOfficeSelected(office: Office)
    fun onContinue()
    fun onSetOfficeAsDefault()
    fun onRemoveOfficeAsDefault()
    fun onNonV2ErrorAcknowledged()
    fun onSelectionCompleted()
}
