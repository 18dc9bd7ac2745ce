/*
 * Treats a time as tomorrow when 24 hours earlier falls today.
 */
package com.draremex.passsystem.ui.utils

import android.text.format.DateUtils

object DateHelper {
    fun isTomorrow(time: Long): Boolean {
        return DateUtils.isToday(time - 24 * 60 * 60 * 1000)
    }
}
