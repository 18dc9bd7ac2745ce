/*
 * Turns a stored document entity into a list row, adding its matching template's name, type and
 * subcategory and a review-due label. The owner id, ownership flag and list position supplied by
 * the caller are copied through unchanged.
 */
package com.draremex.passsystem.ui.utils

import android.content.Context
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.ReviewDue
import com.draremex.passsystem.clean.domain.model.enums.ReviewDueEnum
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

class DocumentListItemMapper(private val context: Context) {

    fun toDocumentListItem(
        from: EntityDocument,
        ownerBid: String,
        templates: List<DocumentTemplateEntity>,
        isOwner: Boolean,
        position: Int
    ): DocumentListItem {
        // Null when no template matches; the template-derived fields then become null and multiple
        // becomes false.
        val template = templates.firstOrNull { it.uuid == from.templateVersionUuid }
        // With no review date, reviewNoteDue stays null.
        val reviewDue =
            from.reviewDate?.let {
                // Calendar fields come in the device's default time zone, and MONTH is zero-based,
                // so January's 0 becomes Joda's 1. Hours and minutes are set to 0 so only the day
                // counts.
                val reviewDate = Calendar.getInstance().apply {
                    time = Date(it.millis)
                }
                val date = DateTime(
                    reviewDate.get(Calendar.YEAR),
                    reviewDate.get(Calendar.MONTH) + 1,
                    reviewDate.get(Calendar.DATE),
                    0,0)
                val dateFormat = RelativeDateFormatter(date, context.resources, DateTime.now())
                ReviewDue(
                    text = dateFormat.formatRelative(),
                    reviewDueType = when {
                        dateFormat.standardDays == 0L -> ReviewDueEnum.TODAY
                        dateFormat.standardDays > 0L -> ReviewDueEnum.OVERDUE
                        else -> ReviewDueEnum.NEXT_DAY_OR_SO
                    }
                )
            }
        // A missing display name becomes an empty title, and isDownloaded picks the download
        // status.
        return DocumentListItem(
            title = from.displayName ?: "",
            templateDisplayName = template?.displayName,
            multiple = template?.type == TemplateType.MULTIPLE,
            completionStatus = from.completionStatus,
            reviewNoteDue = reviewDue,
            templateUuid = from.templateVersionUuid,
            uuid = from.uuid,
            bid = from.bid,
            ownerBid = ownerBid,
            isSubjectCareWorker = isOwner,
            prefetch = from.prefetch,
            subcategory = template?.subcategory,
            downloadStatus = if (from.isDownloaded) DownloadStatus.DOWNLOADED
                             else DownloadStatus.NOT_DOWNLOADED,
            position = position
        )
    }
}
