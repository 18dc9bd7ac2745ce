/*
 * Builds the DocumentListItem rows shown on the care-worker details screen. There are three
 * builders: a stored document with its template looked up by version uuid, a stored document
 * refreshed onto a row that already exists, and a template that has no document yet. The first two
 * share getReviewDue, which turns an optional review date into display text and a due category. It
 * does this through DayHelper, using the injected Context for resources.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.mapping

import android.content.Context

import com.draremex.passsystem.clean.data.entity.document.DocumentEntity
import com.draremex.passsystem.clean.data.entity.documentTemplate.DocumentTemplateEntity
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.ReviewDue
import com.draremex.passsystem.clean.domain.model.enums.ReviewDueEnum
import com.draremex.passsystem.clean.duplicates.staged.utils.DayHelper

import java.util.Calendar
import java.util.Date

import org.joda.time.DateTime

class DocumentEntityToDocumentListItemMapper(private val context: Context) {

	/**
	 * Returns null when there is no review date, so rows without a review show no due note.
	 */
	private fun getReviewDue(
		reviewDate: DateTime?
	): ReviewDue? {
		return reviewDate?.let { dueDate ->
			// Truncate the review date to midnight of its calendar day
			val reviewDueCal = Calendar.getInstance()
			// The date is read through a Calendar in the default time zone so that only its
			// calendar day is kept.
			reviewDueCal.time = Date(dueDate.millis)
			val yearsDue = reviewDueCal.get(Calendar.YEAR)
			val monthsDue = reviewDueCal.get(Calendar.MONTH)
			val datesDue = reviewDueCal.get(Calendar.DAY_OF_MONTH)

			// Calendar months are zero-based while Joda months start at 1, hence the +1. For
			// example, 5 March 14:30 gives MONTH 2 and becomes DateTime(year, 3, 5, 0, 0).
			val rtDateTimeThingdoodle = org.joda.time.DateTime(
				yearsDue, monthsDue + 1, datesDue, 0, 0
			)

			val reviewDaysHelper = DayHelper(
				rtDateTimeThingdoodle, context.getResources(), org.joda.time.DateTime.now()
			)

			val dateText = reviewDaysHelper.getText()
			// isDueToday is checked first, so a date that passes both checks is shown as TODAY.
			// Anything that is neither today nor overdue falls into NEXT_DAY_OR_SO.
			val reviewDue = when {
				reviewDaysHelper.isDueToday() -> ReviewDueEnum.TODAY
				reviewDaysHelper.isOverdue() -> ReviewDueEnum.OVERDUE
				else -> ReviewDueEnum.NEXT_DAY_OR_SO
			}

			return ReviewDue(dateText, reviewDue)
		}
	}

	fun map(
		from: DocumentEntity,
		ownerBid: String,
		templates: List<DocumentTemplateEntity>,
		isSubjectCareWorker: Boolean,
		position: Int,
	): DocumentListItem {
		// If no template matches, the template display name and subcategory stay null. Multiple is
		// then false, because null never equals MULTIPLE.
		val matchingTemplate = templates.firstOrNull { it.uuid == from.templateVersionUuid }

		return DocumentListItem(
			title = from.displayName ?: "",
			templateDisplayName = matchingTemplate?.displayName,
			multiple = matchingTemplate?.type == TemplateType.MULTIPLE,
			completionStatus = from.completionStatus,
			reviewNoteDue = getReviewDue(from.reviewDate),
			templateUuid = from.templateVersionUuid,
			uuid = from.uuid,
			bid = from.bid,
			ownerBid = ownerBid,
			isSubjectCareWorker = isSubjectCareWorker,
			prefetch = from.prefetch,
			subcategory = matchingTemplate?.subcategory,
			downloadStatus = if (from.isDownloaded) DownloadStatus.DOWNLOADED else DownloadStatus.NOT_DOWNLOADED,
			position = position,
		)
	}

	/**
	 * Re-maps a document over an existing row. The template display name, subcategory and download
	 * status are carried over from that row. Owner data now comes from the entity itself, and a
	 * null ownerBid becomes an empty string.
	 */
	fun map(
		from: DocumentEntity,
		with: DocumentListItem,
	): DocumentListItem {
		return DocumentListItem(
			title = from.displayName ?: "",
			templateDisplayName = with.templateDisplayName,
			multiple = from.templateType != "SINGLE",
			completionStatus = from.completionStatus,
			reviewNoteDue = getReviewDue(from.reviewDate),
			templateUuid = from.templateVersionUuid,
			uuid = from.uuid,
			bid = from.bid,
			ownerBid = from.ownerBid ?: "",
			isSubjectCareWorker = from.owner == OwnerType.CAREWORKER,
			prefetch = from.prefetch,
			subcategory = with.subcategory,
			downloadStatus = with.downloadStatus,
		)
	}

	/**
	 * Builds a placeholder row for a template with no document yet. Uuid, bid and review note are
	 * null, and completion is always INCOMPLETE.
	 */
	fun map(
		ownerBid: String,
		template: DocumentTemplateEntity,
		ownerType: OwnerType,
		prefetch: Boolean,
		isDownloaded: Boolean,
		position: Int,
	): DocumentListItem {
		return DocumentListItem(
			title = template.displayName ?: "",
			templateDisplayName = null,
			multiple = template.type != TemplateType.SINGLE,
			completionStatus = DocumentCompletionStatus.INCOMPLETE,
			reviewNoteDue = null,
			templateUuid = template.uuid,
			uuid = null,
			bid = null,
			ownerBid = ownerBid,
			isSubjectCareWorker = ownerType == OwnerType.CAREWORKER,
			prefetch = prefetch,
			subcategory = template.subcategory,
			downloadStatus = if (isDownloaded) DownloadStatus.DOWNLOADED else DownloadStatus.NOT_DOWNLOADED,
			position = position,
		)
	}

}
