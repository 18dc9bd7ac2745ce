/*
 * Holds one titled value row of an observation detail and passes it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay in step: two nullable strings, then the
 * type's enum name.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

open class ObservationDetailItemModel(
    val title: String?,
    val value: String?,
    override val type: ObservationDetailItemType
) : ObservationDetailBaseItemModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
        // The enum is stored by name, so renaming a constant makes valueOf throw when reading
        // parcels that hold the old name.
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<ObservationDetailItemModel> {
        override fun createFromParcel(parcel: Parcel): ObservationDetailItemModel {
            return ObservationDetailItemModel(
                parcel.readString(),
                parcel.readString(),
                ObservationDetailItemType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ObservationDetailItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
