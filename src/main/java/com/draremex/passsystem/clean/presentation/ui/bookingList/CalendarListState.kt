/*
 * Sealed state type with one data-less case, Success.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

sealed class CalendarListState {
  class Success : CalendarListState()
}
