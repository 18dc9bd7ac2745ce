/*
 * Downloads one document for a list item and returns a rebuilt list item. It reads the office bid
 * from the local user repository, fetches and saves the document, then fetches and saves its
 * template by the document's template version uuid, and combines both with fields copied from the
 * input item. Every failure, whether a missing bid or a Left result, becomes an exception that is
 * caught at the end, logged and returned as Result.Failure. The input item is mutated to
 * DOWNLOADED before the new item is built. A review date is turned into a ReviewDue through the
 * injected relative-date formatter factory.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import arrow.core.Either
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.OwnerType
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.ReviewDue
import com.draremex.passsystem.clean.domain.model.enums.ReviewDueEnum
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.RelativeDateFormatter
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

class DownloadDocumentUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val remoteDocumentRepository: DocumentRepository,
    private val dayHelperFactory: (DateTime, DateTime) -> RelativeDateFormatter,
    private val logger: Logger,
) : UseCase<DocumentListItem, DocumentListItem>() {

    override suspend fun run(params: DocumentListItem): Result<DocumentListItem, Exception> {
        return try {
            // A missing office bid or document bid throws here; the outer catch turns it into a
            // Failure rather than letting it escape.
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid")
            val documentBid = params.bid ?: throw NullPointerException("documentBid")
            // The owner type's serialized name is what the remote call receives, chosen only by
            // whether the subject is a care worker.
            val ownerType = if (params.isSubjectCareWorker) OwnerType.CAREWORKERS else OwnerType.CUSTOMERS

            when(
                val documentResult = remoteDocumentRepository.fetchAndSaveDocument(
                    officeBid = officeBid,
                    ownerType = ownerType.serializedName,
                    ownerBid = params.ownerBid,
                    documentBid = documentBid,
                    includeSystemFields = false
                )
            ) {
                is Either.Right -> {
                    val freshDocument = documentResult.value
                    // The template must also load; if it fails the whole download fails, even
                    // though the document fetch already succeeded.
                    val freshTemplate = when(
                        val result = remoteDocumentRepository.fetchAndSaveDocumentTemplates(
                            templateVersionUuid = freshDocument.templateVersionUuid,
                            officeBid = officeBid
                        )
                    ) {
                        is Either.Right -> {
                            result.value
                        }

                        is Either.Left -> {
                            // A Left may carry no exception, so a generic one is thrown so the
                            // catch still produces a Failure.
                            throw result.value.exception
                                ?: Exception("Unknown exception for fetchAndSaveDocumentTemplates")
                        }
                    }

                    // Set on the caller's item first because the new item copies downloadStatus
                    // from params, so both end up DOWNLOADED.
                    params.downloadStatus = DownloadStatus.DOWNLOADED

                    // Any template type other than "SINGLE" marks the item as multiple, and a null
                    // display name becomes an empty title.
                    Result.Success(
                        DocumentListItem(
                            title = freshDocument.displayName ?: "",
                            templateDisplayName = params.templateDisplayName,
                            multiple = freshTemplate.type != "SINGLE",
                            completionStatus = when (freshDocument.status) {
                                // Each document status maps to the completion status of the same
                                // name.
                                Document.Status.INCOMPLETE -> DocumentCompletionStatus.INCOMPLETE
                                Document.Status.PARTIALLY_COMPLETE -> DocumentCompletionStatus.PARTIALLY_COMPLETE
                                Document.Status.COMPLETE -> DocumentCompletionStatus.COMPLETE
                            },
                            reviewNoteDue = getReviewDue(freshDocument.review),
                            templateUuid = freshDocument.templateVersionUuid,
                            uuid = freshDocument.uuid,
                            bid = freshDocument.bid,
                            ownerBid = params.ownerBid,
                            isSubjectCareWorker = params.isSubjectCareWorker,
                            prefetch = params.prefetch,
                            subcategory = params.subcategory,
                            downloadStatus = params.downloadStatus
                        )
                    )
                }

                is Either.Left -> {
                    throw documentResult.value.exception
                        ?: Exception("Unknown exception for fetchAndSaveDocument")
                }
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level and returned, not rethrown.
            logger.d(DownloadDocumentUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * A null review date gives a null ReviewDue.
     */
    private fun getReviewDue(reviewDate: DateTime?): ReviewDue? {
        return reviewDate?.let {
            val calendar = Calendar.getInstance()
            // Reads the review instant through a default-zone Calendar and rebuilds it as a Joda
            // DateTime at midnight of that day; Calendar months start at 0, hence the +1, e.g.
            // Calendar month 0 becomes Joda month 1.
            val maxDateTime = calendar.apply {
                time = Date(reviewDate.millis)
            }.let {
                org.joda.time.DateTime(
                    it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1,
                    it.get(Calendar.DATE), 0, 0
                )
            }
            // Unlike the review date, now keeps its time of day.
            val now = org.joda.time.DateTime.now()
            val dayHelper = dayHelperFactory.invoke(maxDateTime, now)

            // The day count picks the case: 0 gives TODAY, any positive value such as 3 gives
            // OVERDUE, and a negative value such as -2 gives NEXT_DAY_OR_SO.
            ReviewDue(dayHelper.formatRelative(), when (dayHelper.standardDays) {
                0L -> ReviewDueEnum.TODAY
                in 1..Long.MAX_VALUE -> ReviewDueEnum.OVERDUE
                else -> ReviewDueEnum.NEXT_DAY_OR_SO
            })
        }
    }
}
