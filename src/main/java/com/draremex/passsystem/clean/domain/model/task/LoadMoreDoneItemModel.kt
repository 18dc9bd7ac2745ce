/*
 * A task-list row titled "LOAD PREVIOUS" and marked last in its group by default, with a flag for
 * whether loading is under way. It travels in a Parcel as groupTitle, then isLastOneInGroup, then
 * isLoading, and is read back in that order.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

class LoadMoreDoneItemModel(override val groupTitle: String = "LOAD PREVIOUS",
                                                   override var isLastOneInGroup :Boolean = true,
                             var isLoading:Boolean = false
):TaskListItem,Parcelable{
    /**
     * Each read returns a new random UUID, so this id never matches an earlier read and is not
     * written to the Parcel.
     */
    override val taskId:String
        get() = UUID.randomUUID().toString()

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0 ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupTitle)
        parcel.writeInt(if (isLastOneInGroup)1 else 0)
        parcel.writeInt(if (isLoading)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoadMoreDoneItemModel> {
        override fun createFromParcel(parcel: Parcel): LoadMoreDoneItemModel {
            return LoadMoreDoneItemModel(parcel)
        }

        override fun newArray(size: Int): Array<LoadMoreDoneItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
