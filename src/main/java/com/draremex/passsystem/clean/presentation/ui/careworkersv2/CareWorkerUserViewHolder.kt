/*
 * Binds one CareWorker into a user-row layout: it sets the click callback, formats the full name,
 * shows the role, starts the photo load and toggles the divider line. CareWorkerAdapter creates it
 * for ViewType.USER and calls bind again whenever RecyclerView reuses the holder for another
 * position.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorker
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.databinding.CareWorkerUserItemBinding
import org.koin.java.KoinJavaComponent

class CareWorkerUserViewHolder(
    private val binding: CareWorkerUserItemBinding
) : RecyclerView.ViewHolder(
    binding.root
) {
    /**
     * Resolved lazily through Koin on the first bind, not when the holder is constructed.
     */
    private val imageUtil by KoinJavaComponent.inject<ImageUtil>(ImageUtil::class.java)

    fun bind(careWorker: CareWorker, onClickListener: (CareWorker) -> Unit) {
        with(binding) {
            // Replaced on each bind so that a recycled row reports the worker it currently shows.
            root.setOnClickListener { onClickListener(careWorker) }
            this.name.text = root.context.getString(
                R.string.full_name,
                careWorker.firstName,
                careWorker.surname
            )
            role.text = careWorker.role.toString()
            imageUtil.loadEmployeeImageIntoImageView(
                careWorkerPhoto,
                careWorker.bid,
                careWorker.photoKey,
                null,
                imageUtil::getRoundImageViewTarget
            )
            // INVISIBLE keeps the line's layout space, so hiding it does not shift the rest of the
            // row.
            bottomLine.visibility =
                if (careWorker.bottomLineVisible) View.VISIBLE else View.INVISIBLE
        }
    }
}
