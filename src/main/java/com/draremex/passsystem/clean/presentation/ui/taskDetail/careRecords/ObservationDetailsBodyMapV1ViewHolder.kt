/*
 * Shows a body map row: the model's title becomes the label, and its value, a Base64 string, is
 * decoded into a bitmap for the icon.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconLabelBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel

internal class ObservationDetailsBodyMapV1ViewHolder(private val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(model: ObservationDetailItemModel) {
        model.title?.let(binding.labelText::setText)
        model.value?.let { base64Image ->
            val decodedString = Base64.decode(base64Image, 0)
            val decodedByte: Bitmap? = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            binding.imageIcon.setImageBitmap(decodedByte)
        } ?: binding.imageIcon.setImageBitmap(null)
    }
}
