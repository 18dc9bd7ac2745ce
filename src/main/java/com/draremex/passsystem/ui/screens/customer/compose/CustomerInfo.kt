/*
 * Holds one customer's display data as immutable values: id, name, initials, an optional address
 * and its Uri, optional dates, conditions, visit timings and an unread communications count.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import android.net.Uri
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.visit.VisitTimings

data class CustomerInfo(
    val id: String,
    val name: String,
    val initials: String,
    val address: String?,
    val addressUri: Uri?,
    val dateOfBirth: String?,
    val concerns: List<Condition>,
    val customerStartDate: String?,
    val visitTimings: VisitTimings?,
    val unReadCommunicationsCount: Int,
)
