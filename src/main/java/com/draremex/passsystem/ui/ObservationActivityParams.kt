/*
 * Carries an observation task's identifiers and display name as a Parcelable, so they can travel
 * in an Intent extra.
 */
package com.draremex.passsystem.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ObservationActivityParams(
    val bid: String?,
    val taskId: String,
    val taskTemplateBid: String,
    val taskDisplayName: String,
    val visitId: String?,
    val customerBid: String,
    val officeBid: String
) : Parcelable {

}
