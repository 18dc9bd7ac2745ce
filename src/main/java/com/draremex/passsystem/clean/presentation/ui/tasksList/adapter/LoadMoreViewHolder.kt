/*
 * Shows the load-more row, whose label and left spinner follow model.isLoading, and forwards label
 * clicks to an optional listener.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.LoadMoreBinding
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.task.LoadMoreDoneItemModel

class LoadMoreViewHolder(private val binding: LoadMoreBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: LoadMoreDoneItemModel, loadMoreClickListener: OnLoadMoreClickListener?) {
        with(itemView) {
            binding.loadMoreText.text = context.getString(
                if (model.isLoading)
                    R.string.load_more_tasks_loading
                else
                    R.string.load_more_tasks
            )
            val loadingDrawable: Drawable? = context.resources.getDrawable(
                R.drawable.ic_sync_spinner
            )
            // Passing null while not loading clears a spinner left on this recycled holder by an
            // earlier bind.
            binding.loadMoreText.setCompoundDrawablesWithIntrinsicBounds(
                if (model.isLoading) {
                    loadingDrawable
                } else {
                    null
                },
                null, null, null
            )
            // The click handler is replaced on every bind; with a null listener a click does
            // nothing.
            binding.loadMoreText.setOnClickListener {
                loadMoreClickListener?.onLoadMoreClick()
            }
        }

    }

    /**
     * Called with no arguments on each click of the label.
     */
    interface OnLoadMoreClickListener {
        fun onLoadMoreClick()
    }
}
