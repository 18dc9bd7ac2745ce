/*
 * Shows one navigation app as a label and an icon, and reports taps with the app's NavigationApps
 * entry.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draremex.passforcare.R

public class NavigationApplicationViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    public fun interface OnClickListener {
        fun onClick(navigationApps: NavigationApps)
    }

    public fun bind(
        navigationApps: NavigationApps,
        applicationImage: Drawable,
        clickListener: OnClickListener,
    ) {
        // setText receives a string resource id here, so the label is resolved from displayName
        // through the app's resources.
        itemView.findViewById<TextView>(R.id.applicationName).setText(navigationApps.displayName)

        Glide.with(itemView.context)
            .load(applicationImage)
            .into(itemView.findViewById<ImageView>(R.id.applicationImage))

        // The listener is replaced on every bind, so a recycled row reports only the entry it was
        // bound to last.
        itemView.setOnClickListener { dispatchClick(clickListener, navigationApps, it) }
    }

    public companion object {
        private fun dispatchClick(
            clickListener: OnClickListener,
            navigationApps: NavigationApps,
            view: View,
        ) {
            // The clicked view is not passed on; only the enum entry reaches the listener.
            clickListener.onClick(navigationApps)
        }
    }
}
