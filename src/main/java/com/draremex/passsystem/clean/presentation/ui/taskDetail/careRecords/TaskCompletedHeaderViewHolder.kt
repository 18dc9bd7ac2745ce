/*
 * Wraps a TaskCompletedHeaderBinding as a RecyclerView view holder, with the binding's root view
 * as the row's item view.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.clean.presentation.databinding.TaskCompletedHeaderBinding

import com.draremex.passsystem.clean.domain.model.task.TaskCompletedHeader

class TaskCompletedHeaderViewHolder(private var binding: TaskCompletedHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(task: TaskCompletedHeader) {
        throw NullPointerException()
    }
}
