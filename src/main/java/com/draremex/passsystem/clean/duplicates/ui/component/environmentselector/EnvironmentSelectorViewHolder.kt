/*
 * Holds one environment row, showing its name and reporting taps with the position captured at
 * bind time.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleSubtitleBinding

internal class EnvironmentSelectorViewHolder(
	private val viewBinding: TitleSubtitleBinding
) : RecyclerView.ViewHolder(viewBinding.rootLayout) {

	fun bind(item: String, position: Int, itemClickListener: EnvironmentSelectionListener) {
		viewBinding.titleText.text = item
		// The click handler is replaced on each bind, so a recycled view reports its newest
		// position only.
		viewBinding.rootLayout.setOnClickListener { handleItemClick(itemClickListener, position, it) }
	}

	companion object {
		private fun handleItemClick(
			listener: EnvironmentSelectionListener,
			position: Int,
			view: View
		) {
			listener.onEnvironmentClicked(position)
		}
	}
}
