/*
 * One day's visits under their formatted date; isActive marks today or a day with a started task.
 */
package com.draremex.passsystem.ui.screens.visit.list

import com.draremex.passsystem.ui.screens.visit.VisitInformationModel

data class VisitDateGroup(
    val date: String,
    val isActive: Boolean,
    val visits: List<VisitInformationModel>
)
