/*
 * A serializable record of one visit, with a required customer bid.
 */
package com.draremex.passsystem.ui.screens.task.compose

import java.io.Serializable

data class VisitDetails(
    val customerBid: String,
    val visitId: String?,
    val bookingSource : String?,
    val bookingSourceId: String?
) : Serializable
