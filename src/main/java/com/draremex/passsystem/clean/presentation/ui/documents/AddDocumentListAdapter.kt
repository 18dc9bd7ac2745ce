/*
 * Shows the document types that can be created as rows in a RecyclerView, and passes the tapped
 * entry to the callback given at construction. setItems replaces the whole backing list and
 * redraws it. onBindViewHolder hands each holder its item along with that same callback.
 * onCreateViewHolder inflates the row layout, checks that its four required child views exist, and
 * wraps them in a ConstraintImageBinding for the holder.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel
import app.ui.binding.ConstraintImageBinding

class AddDocumentListAdapter internal constructor(
    private val callback: (CreateDocumentItemModel) -> Unit
) :
    RecyclerView.Adapter<AddDocumentItemViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the callers' elements in, so changes to their list
     * reach the rows only through another setItems call.
     */
    private val dataSet: ArrayList<CreateDocumentItemModel> = arrayListOf()

    override fun getItemCount() = dataSet.size

    fun setItems(items: List<CreateDocumentItemModel>) {
        dataSet.clear()
        dataSet.addAll(items)
        // This is a whole-list refresh with no per-item diffing, so every visible row is rebound
        // even if only one entry changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AddDocumentItemViewHolder, position: Int) {
        holder.bind(dataSet[position], callback = callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDocumentItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.add_document_item_row, parent, false)
        // Looks up the row's required child views; the first one missing is reported by name
        var missingId = R.id.divider_view
        // Each view that is found moves missingId on to the next lookup, so when a check fails,
        // missingId names exactly the view that was absent.
        val rowView = ViewBindings.findChildViewById<View>(view, R.id.divider_view)
        if (rowView != null) {
            missingId = R.id.view_add_document_list
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.view_add_document_list) != null) {
                missingId = 2131362492
                val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362492)
                if (imageView != null) {
                    missingId = R.id.content_text
                    val textView = ViewBindings.findChildViewById<TextView>(view, R.id.content_text)
                    if (textView != null) {
                        // The inflated root is cast to ConstraintLayout, so the row layout's root
                        // element must be one.
                        return AddDocumentItemViewHolder(
                            ConstraintImageBinding(rowView, imageView, textView, view as ConstraintLayout)
                        )
                    }
                }
            }
        }
        // For example, if content_text is absent, missingId still holds R.id.content_text and the
        // exception message carries that resource's full name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
