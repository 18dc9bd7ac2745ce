/*
 * Result of posting medical history: success, or an error carrying the thrown exception.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

sealed class PostMedicalHistoryState {
    class Error(val ex: Exception) : PostMedicalHistoryState()
    object Success : PostMedicalHistoryState()
}
