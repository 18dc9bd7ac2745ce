/*
 * Binds one PhotoData to a row. A tap anywhere on the row calls the adapter callback with the
 * delete flag false, and the PhotoWidget draws the item.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoFrameBinding
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData

class PhotoItemViewHolder(private val binding: PhotoFrameBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        position: Int,
        photoData: PhotoData,
        onClickListener: (position: Int, isDeleteAction: Boolean, data: PhotoData) -> Unit
    ) {

        binding.root.setOnClickListener {
            // The position is the one captured at bind time.
            onClickListener(position, false, photoData)
        }
        binding.photoWidget.photoData = photoData
    }
}
