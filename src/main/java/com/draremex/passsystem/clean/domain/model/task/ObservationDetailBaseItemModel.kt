package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcelable

/**
 * A row of the completed task detail list; type selects its view holder.
 */
interface ObservationDetailBaseItemModel : Parcelable {
    val type: ObservationDetailItemType
}
