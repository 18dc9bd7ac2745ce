/*
 * An observation-detail item with an optional title, an optional list of strings and its item
 * type, parcelable for passing between Android components.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

class ObservationDetailImgUploadItemModel(val title: String?,
                                          val value: List<String>?,
                                          override val type: ObservationDetailItemType):ObservationDetailBaseItemModel ,Parcelable{


    /**
     * The type travels by constant name rather than ordinal, so a name missing from
     * ObservationDetailItemType makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        ObservationDetailItemType.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeStringList and createStringArrayList round-trip a null list as null.
        parcel.writeStringList(value)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ObservationDetailImgUploadItemModel> {
        override fun createFromParcel(parcel: Parcel): ObservationDetailImgUploadItemModel {
            return ObservationDetailImgUploadItemModel(parcel)
        }

        override fun newArray(size: Int): Array<ObservationDetailImgUploadItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
