/*
 * Styles a task-list group separator row. It sets the divider's title and picks one of two colour
 * sets for its bar, label and background, using the stale set only for the overdue group.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.TaskGroupSeparatorBinding
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.TaskGroupDividerItemModel

class TaskGroupSeparatorViewHolder(
    private val binding: TaskGroupSeparatorBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(divider: TaskGroupDividerItemModel) {
        // Matching is case-insensitive, so "Overdue" and "OVERDUE" both count; a null title never
        // counts as overdue.
        val isOverdue = divider.groupTitle?.lowercase() == "overdue"
        val colorBarRes: Int
        val rootBackgroundRes: Int
        val textColorRes: Int

        if (isOverdue) {
            colorBarRes = R.color.ui_task_group_separator_decorations_stale
            rootBackgroundRes = R.color.ui_task_group_separator_background_stale
            textColorRes = R.color.ui_task_group_separator_label_stale
        } else {
            colorBarRes = R.color.clr3_ui_level_4
            rootBackgroundRes = R.color.ui_background_dialog
            textColorRes = R.color.ui_task_group_separator_label
        }

        // All three colours are set on every bind, so a recycled holder never keeps the previous
        // group's palette.
        binding.groupTitle.text = divider.groupTitle
        binding.colorBar.setBackgroundColor(ContextCompat.getColor(binding.root.context, colorBarRes))
        binding.groupTitle.setTextColor(ContextCompat.getColor(binding.root.context, textColorRes))
        binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, rootBackgroundRes))
    }
}
