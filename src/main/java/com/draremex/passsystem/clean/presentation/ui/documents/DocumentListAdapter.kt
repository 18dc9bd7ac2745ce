/*
 * Shows a mixed list of section headers and document rows in a RecyclerView. The adapter keeps its
 * own copy of the items. getItemViewType picks a view type from each item's class,
 * onCreateViewHolder builds the matching holder from that number, and onBindViewHolder casts the
 * item back to the type that holder expects. The constructor's callback is handed to each document
 * holder when it is bound.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PhotoListItemBinding
import app.ui.binding.TitlePairBinding

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.DocumentListItemViewHolder
import com.draremex.passsystem.clean.presentation.ui.documents.model.SectionItem
import com.draremex.passsystem.R

class DocumentListAdapter(
    items: List<Any> = emptyList(),
    private val callback: (item: DocumentListItem, cardClicked: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by setItems, first from the init block; the caller's list is copied in, not kept.
     */
    private val dataSet: MutableList<Any> = mutableListOf()

    /**
     * Returns null rather than throwing when position is outside the list.
     */
    fun getItem(position: Int): Any? = dataSet.getOrNull(position)

    override fun getItemCount() = dataSet.size

    enum class ViewType {
        SECTION_HEADER_ITEM,
        DOCUMENT_ITEM
    }

    /**
     * Type codes are enum ordinals, so onCreateViewHolder must compare against the same ordinals.
     * Anything that is not a DocumentListItem gets the header type.
     */
    override fun getItemViewType(position: Int) = when (dataSet[position]) {
        is DocumentListItem -> ViewType.DOCUMENT_ITEM
        is SectionItem -> ViewType.SECTION_HEADER_ITEM
        else -> ViewType.SECTION_HEADER_ITEM
    }.ordinal

    /**
     * Each item must be a DocumentListItem or a SectionItem, because the header branch casts
     * whatever sits at that position to SectionItem.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = when (viewHolder) {
        is DocumentListItemViewHolder -> viewHolder.bind(dataSet[position] as DocumentListItem, position, callback)
        is SectionHeaderViewHolder -> viewHolder.bind(dataSet[position] as SectionItem)
        else -> Unit
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.DOCUMENT_ITEM.ordinal) {
            DocumentListItemViewHolder(
                PhotoListItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            )
        } else {
            // The section header layout's root is the title TextView itself.
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.title_pair, viewGroup, false)
                ?: throw NullPointerException("rootView")
            val titleView = view as TextView
            SectionHeaderViewHolder(TitlePairBinding(titleView, titleView))
        }
    }

    /**
     * position must be an existing index, and only that row is redrawn.
     */
    fun replaceItem(position: Int, item: DocumentListItem) {
        dataSet[position] = item
        notifyItemChanged(position)
    }

    fun setItems(items: List<Any>) {
        dataSet.clear()
        dataSet.addAll(items)
        notifyDataSetChanged()
    }

    init {
        setItems(items)
    }
}
