/*
 * Holds the day items for a calendar strip and binds each to a CalendarViewHolder with the
 * optional day-click listener. toggle flips selection on the item objects only, and views show the
 * change when next bound.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.booking.CalendarItem
import com.draremex.passsystem.clean.presentation.utils.inflate

class CalendarAdapter(
  private val onCalendarClickedListener: CalendarViewHolder.OnDayClickedListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val items = mutableListOf<CalendarItem>()

  /**
   * Flips item i, then the previously current item if there is one; if current equals i the two
   * flips cancel and that item is left unchanged.
   */
  fun otherItemClicked(current: Int?, i: Int) {
    toggle(i)
    current?.let { toggle(it) }
  }

  fun setItems(items: List<CalendarItem>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as CalendarViewHolder).bind(items[position], position, onCalendarClickedListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return CalendarViewHolder(parent.inflate(R.layout.booking_calendar_item))
  }

  fun toggle(position: Int) {
    val item = items[position]
    if (item is CalendarItem) {
      item.toggle()
    }
  }
}
