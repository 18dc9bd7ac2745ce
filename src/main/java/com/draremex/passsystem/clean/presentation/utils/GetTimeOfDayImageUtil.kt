/*
 * Picks a drawable from a visit's start time. Before 12:00 it gives the sun, from 12:00 until
 * 18:00 the lunch image, and from 18:00 on the moon. All three Calendars take the current date, so
 * only hour and minute decide.
 */
package com.draremex.passsystem.clean.presentation.utils

import androidx.annotation.VisibleForTesting

import com.draremex.passsystem.R

import java.util.Calendar

import kotlin.Pair

import org.joda.time.DateTime

class GetTimeOfDayImageUtil {
    private val lunch = Pair(12, 0)
    private val evening = Pair(18, 0)

    fun getVisitTimeOfDayImage(startTime: DateTime): Int {
        val calendar = Calendar.getInstance()
        with(calendar){
            set(Calendar.HOUR_OF_DAY, startTime.hourOfDay)
            set(Calendar.MINUTE, startTime.minuteOfHour)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // For example, 11:59 is less than lunch and gives the sun. 12:00 is not less, so it
            // falls to the lunch image, and 18:00 reaches the moon.
            return when {
                this < getLunch() -> morningImage()
                this < getEvening() -> lunchImage()
                else -> eveningImage()
            }
        }
    }

    @VisibleForTesting
    fun morningImage():Int = R.drawable.ic_image_sun

    @VisibleForTesting
    fun lunchImage():Int = R.drawable.ic_image_lunch

    @VisibleForTesting
    fun eveningImage():Int = R.drawable.ic_image_moon


    @VisibleForTesting
    fun getLunch(): Calendar {
        val calendar = Calendar.getInstance()
        with(calendar){
            set(Calendar.HOUR_OF_DAY, lunch.first)
            set(Calendar.MINUTE, lunch.second)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            return calendar
        }
    }

    @VisibleForTesting
    fun getEvening(): Calendar {
        val calendar = Calendar.getInstance()
        with(calendar){
            set(Calendar.HOUR_OF_DAY, evening.first)
            set(Calendar.MINUTE, evening.second)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            return calendar
        }
    }
}
