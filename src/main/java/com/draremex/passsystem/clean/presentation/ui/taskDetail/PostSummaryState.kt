/*
 * Result of posting a summary: success, optionally carrying the returned SummaryModel, or an
 * error.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import com.draremex.passforcare.domain.entities.SummaryModel

sealed class PostSummaryState {
    class Success(val summaryModel: SummaryModel? = null) : PostSummaryState()
    class Error(val ex: Exception) : PostSummaryState()
}
