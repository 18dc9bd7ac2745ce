/*
 * Lists third-party applications in a picker: setItems replaces the whole list and redraws it, and
 * each row is bound with its entry's name, image and one shared click listener.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.duplicates.domain.model.booking.ThirdPartyApplication
import com.draremex.passsystem.clean.presentation.utils.inflate

public class NavigationApplicationPickerAdapter(
    private val navigationAppClickListener: NavigationApplicationViewHolder.OnClickListener,
) : RecyclerView.Adapter<NavigationApplicationViewHolder>() {

    private val appItems = ArrayList<ThirdPartyApplication>()

    fun setItems(items: List<ThirdPartyApplication>) {
        appItems.clear()
        appItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: NavigationApplicationViewHolder, position: Int) {
        // name is passed where the holder expects a NavigationApps value and image where it
        // expects a Drawable, so a tap reports the enum entry, not the list index.
        holder.bind(
            appItems[position].name,
            appItems[position].image,
            navigationAppClickListener
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NavigationApplicationViewHolder =
        NavigationApplicationViewHolder(
            parent.inflate(R.layout.third_party_application_item)
        )

    override fun getItemCount(): Int = appItems.size
}
