/*
 * Describes one document list row: its template, completion, review and download state.
 */
package com.draremex.passsystem.clean.domain.model.enums

/**
 * Only the last three fields are mutable and can change in place; bottomLineVisible defaults to
 * true and position to zero.
 */
data class DocumentListItem(
    val title: String,
    val templateDisplayName: String?,
    val multiple: Boolean,
    val completionStatus: DocumentCompletionStatus,
    val reviewNoteDue: ReviewDue?,
    val templateUuid: String,
    val uuid: String?,
    val bid: String?,
    val ownerBid: String,
    val isSubjectCareWorker: Boolean,
    val prefetch: Boolean,
    val subcategory: String?,
    var downloadStatus: DownloadStatus,
    var bottomLineVisible: Boolean = true,
    var position: Int? =0
)
