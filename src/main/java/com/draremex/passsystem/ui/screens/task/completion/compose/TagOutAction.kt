/*
 * Handles a tag-out request by logging the choice, copying the tag-in record with a tag-out time
 * filled in, and passing the copy to the view model's onFinishClicked. The log entry is written
 * before the view model call, so it is recorded even if that call throws. The LeadSupportSelection
 * argument is not read.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.app.Activity
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewCallbacks
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import org.joda.time.DateTime

class TagOutAction(
    private val logger: UserJourneyLogger,
    private val viewModel: VisitViewModel,
    private val callback: VisitUiModel,
    private val activity: Activity,
    private val source: String
) : (VisitTagIn, LeadSupportSelection) -> Unit {
    override fun invoke(inTag: VisitTagIn, p1: LeadSupportSelection) {
        // Tag-out reuses the mode recorded at tag-in rather than asking for a new one.
        val tagOutMethod = inTag.tagInMode
        // For a mode whose name is X, the summary reads "Tag out method X".
        val methodSummary = buildString {
            append("Tag out method ")
            append(tagOutMethod.name)
        }
        logger.logSelectionAndDismiss(
            selection = "Tag out",
            summary = methodSummary
        )
        // Every field is copied unchanged except tagOutTime. An existing tag-out time is kept, and
        // a missing one becomes the current time.
        val data = VisitTagIn(
            tagInMode = tagOutMethod,
            tagInTime = inTag.tagInTime,
            tagOutTime = inTag.tagOutTime ?: DateTime.now(),
            latitude = inTag.latitude,
            longitude = inTag.longitude,
            locationTimestamp = inTag.locationTimestamp,
            accuracy = inTag.accuracy,
            nonNfcTagReason = inTag.nonNfcTagReason,
            otherCareWorkers = inTag.otherCareWorkers
        )
        // The MFA callbacks carry the screen model, the activity and the source string, so the
        // finish flow can report back to this screen.
        viewModel.onFinishClicked(
            inTag = data,
            callbacks = MfaReviewCallbacks(
                callback,
                activity,
                source,
                1
            )
        )
    }
}
