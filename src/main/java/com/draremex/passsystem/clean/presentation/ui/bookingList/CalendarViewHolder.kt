/*
 * Draws one day cell of a calendar strip: the day number, the first letter of the weekday, a
 * marker for days with bookings, and colors that depend on whether the day is past, today or
 * future and whether it is selected. bind copies the selection flag into isSelected first, then
 * sizes the cell, styles its text, and wires a click that reports the cell's position through
 * OnDayClickedListener.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.booking.CalendarItem
import com.draremex.passsystem.clean.presentation.databinding.BookingCalendarItemBinding
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate

class CalendarViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

  private val binding = BookingCalendarItemBinding.bind(containerView)

  interface OnDayClickedListener {
    fun onClick(result: Result)
  }

  sealed class Result {
    data class Expand(val position: Int) : Result()
  }

  interface OnRecyclerClickedListener {
    fun onClick(position: Int)
  }

  /**
   * Written by bind before setText runs, since setText picks fonts, colors and drawables from it.
   */
  var isSelected = false

  enum class CalendarDateState {
    BEFORE_NOW, NOW, AFTER_NOW
  }

  /**
   * Today is tested first: a time earlier today is already before now, so an 08:00 entry checked
   * at 10:00 would come out BEFORE_NOW if the order were swapped.
   */
  private fun getCalendarState(calendarItem: CalendarItem): CalendarDateState {
    return when {
      DateTime(calendarItem.date).toLocalDate() == LocalDate() -> CalendarDateState.NOW
      calendarItem.date.isBeforeNow -> CalendarDateState.BEFORE_NOW
      else -> CalendarDateState.AFTER_NOW
    }
  }

  private fun setText(calendarItem: CalendarItem) {
    binding.dateText.text = calendarItem.date.toString("d")
    // Takes the first character of the short English day name, so Monday shows as M.
    binding.weekdayText.text =
        calendarItem.date.dayOfWeek().getAsShortText(Locale.ENGLISH).subSequence(0, 1)
    binding.dateText.typeface = ResourcesCompat.getFont(
        containerView.context,
        if (isSelected) R.font.barlow_semibold else R.font.barlow_regular
    )
    // Only the weekday color and the unselected date color differ by state; both drawables follow
    // isSelected alone.
    when (getCalendarState(calendarItem)) {
      CalendarViewHolder.CalendarDateState.BEFORE_NOW -> setTextColor(
          R.color.grey_50,
          if (isSelected) R.color.white else R.color.grey_50,
          if (isSelected) R.drawable.booking_calendar_circle else R.drawable.booking_calendar_circle_white,
          if (isSelected) R.drawable.booking_calendar_circle_white else R.drawable.booking_calendar_circle_dark_purple
      )
      CalendarViewHolder.CalendarDateState.NOW -> setTextColor(
          R.color.grey_45,
          if (isSelected) R.color.white else R.color.purple_2,
          if (isSelected) R.drawable.booking_calendar_circle else R.drawable.booking_calendar_circle_white,
          if (isSelected) R.drawable.booking_calendar_circle_white else R.drawable.booking_calendar_circle_dark_purple
      )
      CalendarViewHolder.CalendarDateState.AFTER_NOW -> setTextColor(
          R.color.grey_45,
          if (isSelected) R.color.white else R.color.grey_20,
          if (isSelected) R.drawable.booking_calendar_circle else R.drawable.booking_calendar_circle_white,
          if (isSelected) R.drawable.booking_calendar_circle_white else R.drawable.booking_calendar_circle_dark_purple
      )
    }
  }

  private fun setTextColor(
    @ColorRes weekdayColor: Int,
    @ColorRes dateColor: Int,
    @DrawableRes backgroundDrawable: Int,
    @DrawableRes hasColorDrawable: Int
  ) {
    containerView.run {
      binding.weekdayText.setTextColor(ContextCompat.getColor(context, weekdayColor))
      binding.dateText.setTextColor(ContextCompat.getColor(context, dateColor))
      binding.dateLayout.background = ContextCompat.getDrawable(context, backgroundDrawable)
      binding.hasBookings.background = ContextCompat.getDrawable(context, hasColorDrawable)
    }
  }

  @Suppress("DEPRECATION")
  private fun setWidth() {
    val displayMetrics = DisplayMetrics()
    val windowManager = containerView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    windowManager.defaultDisplay.getMetrics(displayMetrics)

    binding.calendarItemLayout.run {
      if (layoutParams != null) {
        // Integer division gives a seventh of the screen width, so a 1080 px wide screen makes
        // cells 154 px wide and seven of them fill a row.
        layoutParams.width = displayMetrics.widthPixels / 7
      }
    }
  }

  fun bind(
    model: CalendarItem,
    position: Int,
    onVisitExpandListener: OnDayClickedListener?
  ) {
    isSelected = model.isSelected

    containerView.run {
      binding.hasBookings.visibility = if (model.hasBookings) View.VISIBLE else View.GONE
    }
    setWidth()

    setText(model)

    // The position is captured at bind time, so the listener gets the index this holder was last
    // bound to; with no listener a click does nothing.
    containerView.setOnClickListener {
      onVisitExpandListener?.onClick(Result.Expand(position))
    }
  }


}
