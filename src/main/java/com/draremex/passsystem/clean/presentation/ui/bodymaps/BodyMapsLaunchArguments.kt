/*
 * Carries the body-map screen's launch options across an Intent as a Parcelable. writeToParcel
 * writes the six fields in declaration order, and CREATOR reads them back in that same order, so
 * the two lists must change together.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import android.os.Parcel
import android.os.Parcelable

data class BodyMapsLaunchArguments(val editable: Boolean,
                                   val taskModelId: String?,
                                   val isFromAction: Boolean,
                                   val data: String?,
                                   val isLegacy: Boolean,
                                   val id: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (editable) 1 else 0)
        dest.writeString(taskModelId)
        dest.writeInt(if (isFromAction) 1 else 0)
        dest.writeString(data)
        dest.writeInt(if (isLegacy) 1 else 0)
        dest.writeString(id)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BodyMapsLaunchArguments> {
        override fun createFromParcel(parcel: Parcel): BodyMapsLaunchArguments {
            // Reads must follow the exact write order: swapping two reads shifts every later value
            // into the wrong field.
            return BodyMapsLaunchArguments(
                editable = parcel.readInt() != 0,
                taskModelId = parcel.readString(),
                isFromAction = parcel.readInt() != 0,
                data = parcel.readString(),
                isLegacy = parcel.readInt() != 0,
                id = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BodyMapsLaunchArguments?> {
            return arrayOfNulls(size)
        }
    }
}
