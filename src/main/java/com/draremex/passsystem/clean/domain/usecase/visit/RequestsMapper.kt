/*
 * Maps task-domain and request enums one to one onto the feedback, finish status and check mode
 * types of the passforcare domain. Each when has no else branch, so adding a value to a source
 * type stops compilation until a mapping is added here. The FinishVisitStatus and VisitCheckMode
 * names exist on both sides, so import aliases keep the source and target apart.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passforcare.domain.entities.FinishVisitStatus
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.FeedbackValue
import com.draremex.passsystem.clean.data.entity.request.FinishVisitStatus as ComFinishVisitStatus
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode as DomainVisitCheckMode

/**
 * Unknown maps to UNKNOWN rather than SKIPPED, which keeps the two feedback states apart.
 */
fun FeedbackValue.toFeedbackValue(): FinishVisitRequest.Feedback = when (this) {
    FeedbackValue.Positive -> FinishVisitRequest.Feedback.POSITIVE
    FeedbackValue.Neutral -> FinishVisitRequest.Feedback.NEUTRAL
    FeedbackValue.Negative -> FinishVisitRequest.Feedback.NEGATIVE
    FeedbackValue.Skipped -> FinishVisitRequest.Feedback.SKIPPED
    FeedbackValue.Unknown -> FinishVisitRequest.Feedback.UNKNOWN
}

fun ComFinishVisitStatus.toFinishVisitStatus(): FinishVisitStatus = when (this) {
    ComFinishVisitStatus.COMPLETE -> FinishVisitStatus.COMPLETE
    ComFinishVisitStatus.PARTIAL -> FinishVisitStatus.PARTIAL
}

fun DomainVisitCheckMode.toVisitCheckMode(): VisitCheckMode = when (this) {
    DomainVisitCheckMode.MANUAL -> VisitCheckMode.MANUAL
    DomainVisitCheckMode.NFC -> VisitCheckMode.NFC
    DomainVisitCheckMode.ROSTER -> VisitCheckMode.ROSTER
    DomainVisitCheckMode.QR_VALID -> VisitCheckMode.QR_VALID
    DomainVisitCheckMode.UNKNOWN -> VisitCheckMode.UNKNOWN
}
