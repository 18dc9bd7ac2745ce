/*
 * Shows a body map row whose icon, when tapped, opens BodyMapsActivity read-only with the model's
 * value as its data.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextRowBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsActivity

internal class ObservationDetailsBodyMapsV2ViewHolder(private val binding: IconTextRowBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(model: ObservationDetailItemModel) {
        binding.run {
            labelText.setText(model.title)
            // The listener is replaced on every bind, so a recycled row opens the map of the model
            // it now shows rather than the earlier one.
            imageIcon.setOnClickListener {
                binding.rootLayout.context?.let {
                    it.startActivity(BodyMapsActivity.IntentBuilder()
                            .setData(model.value)
                            .setIsEditable(false)
                            .build(it))
                }
            }
        }
    }
}
