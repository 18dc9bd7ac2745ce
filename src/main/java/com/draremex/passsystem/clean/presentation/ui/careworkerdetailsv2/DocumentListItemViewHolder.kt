/*
 * Binds one document row in a RecyclerView list: its title, its template name, an optional
 * review-due badge, and icons that reflect download and completion state. bind is the entry point.
 * On every call it sets the visibility of each optional view, so a recycled holder keeps none of
 * its previous item's layout. bind also calls the private helpers for text colours and icon tint.
 * The right-hand slot shows a download icon, a progress bar or a completion status icon, chosen by
 * download status, and only downloaded items reach setStatusIcon.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2

import android.graphics.PorterDuff
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.ReviewDueEnum
import com.draremex.passsystem.clean.utils.view.setBackgroundTintColorRes

import app.ui.binding.PhotoListItemBinding


class DocumentListItemViewHolder(private val binding: PhotoListItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Downloaded rows get a black title and a company-colour subtitle; any other status greys out
     * both.
     */
    private fun setTexts(downloadStatus: DownloadStatus) {
        binding.contentText.setTextColor(
            ResourcesCompat.getColor(itemView.resources,
                if (downloadStatus == DownloadStatus.DOWNLOADED) R.color.black else R.color.light_grey, null)
        )

        binding.subtitleText.setTextColor(
            ResourcesCompat.getColor(itemView.resources,
                if (downloadStatus == DownloadStatus.DOWNLOADED) R.color.company_color else R.color.light_grey, null)
        )
    }

    /**
     * Only incomplete documents change the row background; the other two states keep it white.
     */
    private fun setStatusIcon(completionStatus: DocumentCompletionStatus) {
        when (completionStatus) {
            DocumentCompletionStatus.COMPLETE -> {
                binding.thirdIconImage.setImageResource(R.drawable.ic_task_status_green_v2)
                binding.thirdIconImage.contentDescription = "Green"
                binding.layout.setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.white, null))
            }
            DocumentCompletionStatus.PARTIALLY_COMPLETE -> {
                binding.thirdIconImage.setImageResource(R.drawable.ic_task_status_amber_v2)
                binding.thirdIconImage.contentDescription = "Amber"
                binding.layout.setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.white, null))
            }
            DocumentCompletionStatus.INCOMPLETE -> {
                binding.thirdIconImage.setImageResource(R.drawable.ic_task_status_red_v2)
                binding.thirdIconImage.contentDescription = "Red"
                binding.layout.setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.background, null))
            }
        }
    }

    /**
     * SRC_IN replaces the drawable's own colours with the tint on its opaque pixels: black when
     * downloaded, grey otherwise.
     */
    private fun setDocumentIcon(documentListItem: DocumentListItem) {
        binding.iconImage.setColorFilter(ContextCompat.getColor(itemView.context,
            if (documentListItem.downloadStatus == DownloadStatus.DOWNLOADED) R.color.black else R.color.grey),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun bind(documentListItem: DocumentListItem, position: Int, onClickListener: (DocumentListItem, Int) -> Unit) {
        // The listener returns the position given at bind time, not the holder's current adapter
        // position.
        binding.rootLayout.setOnClickListener { onClickListener(documentListItem, position) }

        binding.iconImage.setImageResource(if (documentListItem.multiple) R.drawable.ic_multidocs_no_status_v2 else R.drawable.ic_document_no_status_v2)

        binding.contentText.text = documentListItem.title
        binding.subtitleText.text = documentListItem.templateDisplayName

        binding.dividerView.visibility = if (documentListItem.bottomLineVisible) View.VISIBLE else View.INVISIBLE
        // GONE rather than INVISIBLE, so the subtitle takes no space when the template name is
        // null, empty or whitespace.
        binding.subtitleText.visibility = if (documentListItem.templateDisplayName.hasText()) View.VISIBLE else View.GONE

        // The badge text and tint are set only when a review is due; when no review is due the
        // badge is just hidden.
        val isReview = documentListItem.reviewNoteDue != null
        binding.titleText.visibility = if (isReview) View.VISIBLE else View.GONE
        documentListItem.reviewNoteDue?.let { reviewNoteDue ->
            binding.titleText.text = reviewNoteDue.text
            // For example, TODAY tints orange and OVERDUE tints red, and any other due type falls
            // back to the Document colour.
            val colorRes = when(reviewNoteDue.reviewDueType) {
                ReviewDueEnum.TODAY -> R.color.vivid_orange_1
                ReviewDueEnum.OVERDUE -> R.color.vivid_red
                else -> R.color.Document
            }
            binding.titleText.setBackgroundTintColorRes(colorRes)
        }

        setTexts(documentListItem.downloadStatus)
        setDocumentIcon(documentListItem)
        // Resets to white before the status switch, because setStatusIcon may paint incomplete
        // rows with the background colour and a recycled row would otherwise keep it.
        binding.layout.setBackgroundColor(ResourcesCompat.getColor(itemView.resources, R.color.white, null))

        // Exactly one of secondIconImage, progressBar and thirdIconImage is visible for each
        // download status.
        when (documentListItem.downloadStatus) {
            DownloadStatus.NOT_DOWNLOADED -> {
                binding.secondIconImage.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.thirdIconImage.visibility = View.GONE
            }

            DownloadStatus.IN_PROGRESS -> {
                binding.thirdIconImage.visibility = View.GONE
                binding.secondIconImage.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }

            DownloadStatus.DOWNLOADED -> {
                binding.secondIconImage.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.thirdIconImage.visibility = View.VISIBLE

                setStatusIcon(documentListItem.completionStatus)
            }
        }
    }
}

/**
 * Returns true only for text with a non-whitespace character; null, "" and "  " all give false.
 */
private fun CharSequence?.hasText(): Boolean = !isNullOrBlank()
