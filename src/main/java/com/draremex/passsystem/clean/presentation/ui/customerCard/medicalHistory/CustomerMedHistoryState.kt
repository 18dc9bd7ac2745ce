/*
 * Models the outcomes the fragment renders: a loaded list with its manager flag, no history, or a
 * failure carrying its exception.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

sealed class CustomerMedHistoryState {
    class Success(val data: List<MedHistory>, val isManager: Boolean) : CustomerMedHistoryState()
    data object NoMedicalHistoryAvailable : CustomerMedHistoryState()
    data class Error(val ex: Exception) : CustomerMedHistoryState()
}
