/*
 * View holder for a separator row, with nothing to bind.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListSeparatorViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
