/*
 * Handles an activity result by reading its FEEDBACK string extra, converting it with
 * toFeedbackValue and passing it to the callback; results without data or without that extra are
 * ignored.
 */
package com.draremex.passsystem.ui.screens.visit

import androidx.activity.result.ActivityResult
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.toFeedbackValue

class FeedbackResultHandler(
    private val onFeedbackCompleted: (FinishVisitRequest.Feedback) -> Unit
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        result.data?.getStringExtra("FEEDBACK")?.let {
            onFeedbackCompleted(it.toFeedbackValue())
        }
    }
}
