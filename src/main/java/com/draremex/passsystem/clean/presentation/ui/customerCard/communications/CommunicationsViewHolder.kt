package com.draremex.passsystem.clean.presentation.ui.customerCard.communications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity

/**
 * View Holder für einen Eintrag in der Liste der Kommunikationen in der Customer Card.
 */
class CommunicationsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    fun bind(communication: CommunicationEntity) {
        containerView.findViewById<TextView>(R.id.communicationCreator).text = communication.ownerDisplayName
        // Transformation zu einem easy to read Format
        communication.created?.let {
            // Gives, for example, "05 Mar, 14:30": day, abbreviated month and 24-hour time, with
            // no year.
            containerView.findViewById<TextView>(R.id.communicationDate).text = it.toLocalDateTime().toString("dd MMM, HH:mm")
        }
        containerView.findViewById<TextView>(R.id.communicationText).text = communication.content
    }
}
