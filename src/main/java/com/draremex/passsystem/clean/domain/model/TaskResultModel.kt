/*
 * Parcelable carrier of task result fields; only the two witness values may be null.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskResultModel (val careworkerBid: String, val careworkerDisplay: String, val notes: String, val witnessDisplay: String?, val witnessSignature: String?): Parcelable
