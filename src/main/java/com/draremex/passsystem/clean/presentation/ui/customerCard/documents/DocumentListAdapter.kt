/*
 * Shows the mixed document list in one RecyclerView. setItems replaces the backing list, and
 * getItemViewType picks a view type from each item's class. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the item and binds it with the click
 * callback for its kind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import com.draremex.passsystem.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintImageTextBinding
import app.ui.binding.PhotoListItemBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem

class DocumentListAdapter(
    private val onDocumentItemClickListener: (DocumentItem) -> Unit,
    private val onDocumentGroupItemClickListener: (DocumentGroupItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every entry must be a DocumentItem or a DocumentGroupItem. Anything else gets DOCUMENT_ITEM
     * and fails the cast in onBindViewHolder.
     */
    private val dataSet = mutableListOf<Any>()

    // Get the size of the dataset
    override fun getItemCount(): Int = dataSet.size

    /**
     * Enum ordinals act as view type ints. Example: a DocumentGroupItem yields 0, and any other
     * item yields 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when(dataSet[position]) {
            is DocumentGroupItem -> ViewType.DOCUMENT_GROUP_ITEM.ordinal
            else -> ViewType.DOCUMENT_ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DocumentItemViewHolder) {
            holder.bind(dataSet[position] as DocumentItem, onDocumentItemClickListener)
        }
        else if (holder is DocumentGroupListItemViewHolder) {
            holder.bind(dataSet[position] as DocumentGroupItem, onDocumentGroupItemClickListener)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than DOCUMENT_ITEM's ordinal builds a group holder.
        return if (viewType == ViewType.DOCUMENT_ITEM.ordinal) {
            val binding = PhotoListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )

            DocumentItemViewHolder(binding)
        } else {
            // attachToRoot is false because RecyclerView attaches rows itself.
            val binding = ConstraintImageTextBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_view_holder_destination, parent, false)
            )

            DocumentGroupListItemViewHolder(binding)
        }
    }

    enum class ViewType {
        DOCUMENT_GROUP_ITEM, DOCUMENT_ITEM
    }

    // Function to update the dataset and notify the adapter of changes
    fun setItems(items: List<Any>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // stay hidden until setItems runs again.
        dataSet.clear()
        dataSet.addAll(items)
        notifyDataSetChanged()  // Notify the adapter that the dataset has changed
    }
}
