/*
 * Groups visits under one display date string and flags whether that date is today.
 */
package com.draremex.passsystem.ui.screens.visit.list

import com.draremex.passsystem.ui.screens.visit.VisitInformationModel

data class VisitsByDate(
    val dateTimeDisplay: String,
    val isToday: Boolean,
    val visitList: List<VisitInformationModel>
)
