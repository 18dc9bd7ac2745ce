/*
 * Describes the three ways to start VisitTaskJourneyActivity: for a visit, for a task that may
 * belong to a visit, or for an ad hoc task item. Each variant is parcelable, so the whole object
 * travels as one intent extra.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem

import kotlinx.parcelize.Parcelize

sealed interface VisitTaskJourneyActivityParams : Parcelable {

    /**
     * The activity needs this exact key string to read the params back, and can then branch on the
     * sealed variant.
     */
    fun createIntent(context: Context): Intent =
        Intent(context, VisitTaskJourneyActivity::class.java)
            .putExtra("VisitTaskJourneyActivityParams", this)

    @Parcelize
    data class Visit(
        val visitId: String,
        val customerBid: String,
        val bookingSource: String?,
        val bookingSourceId: String?
    ) : VisitTaskJourneyActivityParams

    @Parcelize
    data class Task(
        val taskId: String,
        val visitId: String?
    ) : VisitTaskJourneyActivityParams

    @Parcelize
    data class AdhocTask(
        val adHocTaskItem: AdHocTaskItem,
    ) : VisitTaskJourneyActivityParams

}
