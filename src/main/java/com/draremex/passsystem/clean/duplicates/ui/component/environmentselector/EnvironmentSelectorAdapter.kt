/*
 * Shows environment names as a plain list that updateItems replaces in full. Each row is a single
 * TextView wrapped in a TitleSubtitleBinding and bound by EnvironmentSelectorViewHolder, which
 * reports taps by row position to the listener given at construction.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import app.ui.binding.TitleSubtitleBinding

internal class EnvironmentSelectorAdapter(
	private val itemClickListener: EnvironmentSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val items = mutableListOf<String>()

	override fun getItemCount() = items.size

	/**
	 * The cast holds because onCreateViewHolder creates only EnvironmentSelectorViewHolder
	 * instances.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as EnvironmentSelectorViewHolder).bind(items[position], position, itemClickListener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Inflated without a parent, so the row's own layout params are not applied.
		val view = LayoutInflater.from(parent.context).inflate(
			R.layout.environment_list_item,
			null,
			false
		) ?: throw NullPointerException("rootView")
		// The item layout is a single TextView that is both root and text view
		val textView = view as TextView
		val binding = TitleSubtitleBinding(textView, textView)
		return EnvironmentSelectorViewHolder(binding)
	}

	fun updateItems(items: List<String>) {
		// Clearing then adding copies the caller's list, so later changes to that list do not
		// affect the rows.
		this.items.clear()
		this.items.addAll(items)
		// Redraws every row, since the new list may differ anywhere.
		notifyDataSetChanged()
	}

}
