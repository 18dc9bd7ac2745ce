/*
 * Shows up to three photo thumbnails from a list of URI strings plus a caption, and reports taps
 * through OnClickListener. bind sets the caption and hands the list to displayWidgets, which shows
 * or hides the whole row and each of the three PhotoWidget slots. imageViewByIndex maps a slot
 * index to its widget.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThreePhotosBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailImgUploadItemModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.PhotoWidget
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData

internal class ObservationDetailsImageUploadViewHolder(private val binding: ThreePhotosBinding): RecyclerView.ViewHolder(binding.root) {
    /**
     * Receives the parsed URI of the photo that was tapped; the adapter supplies one instance for
     * all rows.
     */
    fun interface OnClickListener {
        fun onClick(uri: Uri)
    }

    fun bind(model: ObservationDetailImgUploadItemModel, onClickListener: OnClickListener) {
        model.title?.let(binding.caption::setText)
        // A null list is treated as empty, which hides the whole row.
        displayWidgets(model.value ?: listOf(), onClickListener)
    }

    private fun displayWidgets(uriStringList: List<String>, onClickListener: OnClickListener) {
        // Only the first three URIs are shown: five URIs give 3 and two give 2.
        val noOfItemsToDisplay = if (uriStringList.size > 3) {
            3
        } else {
            uriStringList.size
        }
        if (uriStringList.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            for (index in 0 until noOfItemsToDisplay) {
                imageViewByIndex(index).apply imageWidget@{
                    visibility = View.VISIBLE
                    val imgUri = Uri.parse(uriStringList[index])
                    photoData = PhotoData(imgUri, null)
                    setOnClickListener {
                        onClickListener.onClick(imgUri)
                    }
                }
            }
            // Slots past the count are hidden so a recycled row shows no earlier photos; with two
            // URIs, photo3 is set to GONE.
            for (index in noOfItemsToDisplay until 3) {
                imageViewByIndex(index).visibility = View.GONE
            }
        }
    }

    /**
     * Callers pass only 0 to 2; any other index falls back to photo3.
     */
    private fun imageViewByIndex(index: Int): PhotoWidget = when (index) {
        0 -> binding.photo1
        1 -> binding.photo2
        2 -> binding.photo3
        else -> binding.photo3
    }
}
