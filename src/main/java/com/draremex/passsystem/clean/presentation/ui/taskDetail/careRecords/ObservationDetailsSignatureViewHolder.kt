/*
 * Binds an observation detail row by showing its title as the label and its Base64 value decoded
 * into a bitmap as the icon; a null title or value leaves that view as it was.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.IconWithLabelBinding

import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

class ObservationDetailsSignatureViewHolder(private val binding: IconWithLabelBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(model: ObservationDetailItemModel) {

        model.title?.let { binding.labelText.setText(it) }
        model.value?.let {
            // The signature is stored as a Base64-encoded image
            val bytes = Base64.decode(it, Base64.DEFAULT)
            // Bytes that do not form a decodable image give a null bitmap, which clears the icon.
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            binding.imageIcon.setImageBitmap(bitmap)
        }
    }
}
