/*
 * Renders one Star into a list_item_header row and reports taps by adapter position.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.stateMentAdapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import app.ui.binding.ListItemHeaderBinding

class StarsViewHolder(private val binding : ListItemHeaderBinding) : RecyclerView.ViewHolder(binding.container) {

    fun bind(star: Star, pos: Int, colour: Int,  onClick: (Int) -> Unit ){

        binding.titleText.text = star.name
            // colour is a colour resource id, resolved against the row's context.
            val color =  ContextCompat.getColor(binding.container.context,colour)

        binding.titleText.setTextColor(color)

        val resId = if (star.isHighLighted) R.drawable.ic_star_highlighted else R.drawable.ic_star

        binding.contentLayout.setBackgroundResource(resId)
        // mutate keeps this alpha change off other views that share the same drawable; unselected
        // stars draw at 38/255, about 15% opacity.
        binding.contentLayout.background.mutate().alpha = if (star.isSelected) 255 else 38
        binding.container.setOnClickListener { onClick(pos) }
    }
}
