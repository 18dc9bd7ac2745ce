/*
 * Shows a list of PhotoData in a RecyclerView, with each row a PhotoWidget inside the photo_frame
 * layout. setItems replaces the whole list and redraws it. onBindViewHolder hands each row its
 * item, its position and the click callback passed to the constructor. Item ids come from the
 * image uri, so rows keep their identity across full refreshes.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PhotoFrameBinding
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData
import com.draremex.passsystem.R

class LittlePhotoAdapter(
    private val onClickListener: (position: Int, isDeleteAction: Boolean, data: PhotoData) -> Unit
) :
    RecyclerView.Adapter<PhotoItemViewHolder>() {

    init {
        // Makes RecyclerView use getItemId to match old and new rows when notifyDataSetChanged
        // runs.
        setHasStableIds(true)
    }

    private val items = mutableListOf<PhotoData>()

    // Items with an image are identified by their uri, the rest by their own hash
    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Two items with the same uri therefore share one id.
        return ((item.imageUri?.toString()?.hashCode() ?: item.hashCode()).toLong())
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.photo_frame, parent, false)
        // The binding is built by hand, and it throws if the inflated layout lacks photo_widget.
        val photoWidget = ViewBindings.findChildViewById<PhotoWidget>(view, R.id.photo_widget)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.photo_widget)
            )
        return PhotoItemViewHolder(
            binding = PhotoFrameBinding(view as FrameLayout, photoWidget)
        )
    }

    fun setItems(items: List<PhotoData>) {
        this.items.clear()
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PhotoItemViewHolder, position: Int) {
        holder.bind(
            position = position,
            photoData = items[position],
            onClickListener = onClickListener
        )
    }
}
