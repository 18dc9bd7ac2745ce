/*
 * Builds a click handler for a holder's child views; it reads the adapter position at click time
 * and passes the item handle, position and clicked child to the callback.
 */
package com.afollestad.recyclical.itemdefinition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import item.ItemHandle

internal fun com.afollestad.recyclical.a_2.setChildClickListeners(
  viewHolder: RecyclerView.ViewHolder,
  callback: (ItemHandle, adapterPosition: Int, child: View) -> Unit
): (View) -> Unit = { child ->
  val adapterPosition = viewHolder.itemView.c().adapterPosition
  val item = a(adapterPosition)
  item.use { callback(it, adapterPosition, child) }
}
