/*
 * Holds a careworker's record of a nutrition task as an immutable value that can travel in an
 * Android Parcel: author, notes, an optional witness, and per-food-group amounts consumed and
 * left.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NutritionTaskResultModel(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val notes: String,
    val witnessDisplay: String?,
    val witnessSignature: String?,

    val fruitsVegsConsumed: Long,
    val carbsConsumed: Long,
    val proteinConsumed: Long,
    val dairyConsumed: Long,
    val fatSugarConsumed: Long,

    val fruitsVegsLeft: Long,
    val carbsLeft: Long,
    val proteinLeft: Long,
    val dairyLeft: Long,
    val fatSugarLeft: Long
): Parcelable
