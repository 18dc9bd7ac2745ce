/*
 * Holds an image attached to a task, with its notes and full-size and thumbnail URLs, and parcels
 * it with hand-written code. writeToParcel writes the four strings in declaration order, and
 * CREATOR reads them back in that same order.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

class TaskImageModel(
        val id: String,
        val notes: String?,
        var imageUrlFull: String?,
        var imageUrlThumb: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel; only id is non-null, while the other three may
     * be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(notes)
            writeString(imageUrlFull)
            writeString(imageUrlThumb)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TaskImageModel> =
                object : Parcelable.Creator<TaskImageModel> {

                    // id is asserted non-null with !!; the other fields accept the nulls the
                    // writer may have stored.
                    override fun createFromParcel(parcel: Parcel): TaskImageModel {
                        return TaskImageModel(
                                id = parcel.readString()!!,
                                notes = parcel.readString(),
                                imageUrlFull = parcel.readString(),
                                imageUrlThumb = parcel.readString())
                    }

                    override fun newArray(size: Int): Array<TaskImageModel?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
