// Hand-written view binding for R.layout.image_viewer_v2 (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.StatusBanner

/**
 * Gives typed access to the image viewer layout: back button, image, title, error text, progress
 * bar and status banner. inflate inflates with no parent and passes the root to bind, which finds
 * each child by id in constructor order; a missing id throws inside bind.
 */
class ImageViewerV2Binding(
    private val rootView: View,
    val backButton: View,
    val errorText: TextView,
    val image: ImageView,
    val progressBar: View,
    val statusBanner: StatusBanner,
    val titleText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The StatusBanner cast succeeds only if the layout declares that widget or a subclass at
         * statusBanner.
         */
        @JvmStatic
        fun bind(view: View): ImageViewerV2Binding = ImageViewerV2Binding(
            view as View,
            view.findViewById(R.id.backButton) as View,
            view.findViewById(R.id.errorText) as TextView,
            view.findViewById(R.id.image) as ImageView,
            view.findViewById(R.id.progressBar) as View,
            view.findViewById(R.id.statusBanner) as StatusBanner,
            view.findViewById(R.id.titleText) as TextView,
        )

        /**
         * No parent is given, so the root's layout attributes are not applied until the caller
         * attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImageViewerV2Binding = bind(inflater.inflate(R.layout.image_viewer_v2, null, false))
    }
}
