/*
 * Wraps callbacks in private function-typed classes that forward one argument to the wrapped
 * lambda. The last one instead adapts an ActivityResult: it reads the "FEEDBACK" string extra,
 * converts it with toFeedbackValue and passes that on.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import androidx.activity.result.ActivityResult
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.toFeedbackValue
import com.draremex.passsystem.ui.screens.customer.Condition

private class SyncResultCallback(
    val originalCallback: (Exception) -> Unit
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        originalCallback.invoke(error)
    }
}

private class FeedBackSelectedCallback(
    val originalCallback : (Condition) -> Unit
) : (Condition) -> Unit {
    override fun invoke(condition: Condition) {
        originalCallback(condition)
    }
}

private class SuggestionSelectedCallback(
    val originalCallback : (FinishVisitRequest.Feedback) -> Unit
) : (ActivityResult) -> Unit {
    override fun invoke(result : ActivityResult) {
        // When the result has no intent data or no FEEDBACK extra, the wrapped callback is not
        // called at all.
        result.data?.getStringExtra("FEEDBACK")?.let {
            originalCallback.invoke(it.toFeedbackValue())
        }
    }
}
