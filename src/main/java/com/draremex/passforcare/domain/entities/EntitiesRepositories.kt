/*
 * Helpers that turn filter values and raw strings into request types.
 */
package com.draremex.passforcare.domain.entities

/**
 * Unpacks every filter field into the request's parameters. uuid is always null, and any field
 * left unset in the filter stays null.
 */
fun createDoneTaskListRequest(
    officeBid: String,
    customerBid: String,
    from: String?,
    limit: Int,
    filter: DoneTaskListRequestFilterType
) = DoneTaskListRequest(
    officeBid,
    customerBid,
    filter.templateBid,
    from,
    limit,
    uuid = null,
    snomedCode = filter.snomedCode,
    taskBid = filter.taskBid,
    docTypeBid = filter.docTypeBid,
    schema = filter.schema,
    visitBid = filter.visitBid
)

/**
 * Matching is exact and case-sensitive, so "positive" maps to UNKNOWN instead of throwing.
 */
fun String.toFeedbackValue(): FinishVisitRequest.Feedback {
    return when (this) {
        "POSITIVE" -> FinishVisitRequest.Feedback.POSITIVE
        "NEGATIVE" -> FinishVisitRequest.Feedback.NEGATIVE
        "NEUTRAL" -> FinishVisitRequest.Feedback.NEUTRAL
        "SKIPPED" -> FinishVisitRequest.Feedback.SKIPPED
        else -> FinishVisitRequest.Feedback.UNKNOWN
    }
}
