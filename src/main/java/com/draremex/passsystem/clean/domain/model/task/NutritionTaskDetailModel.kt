/*
 * Holds a nutrition task's counts per food group, both consumed and left, plus free-text notes,
 * and carries them in a Parcel. The ten Long fields are written as five consumed values followed
 * by five left values. The Parcel constructor maps each read to a constructor parameter purely by
 * position.
 */
package com.draremex.passsystem.clean.domain.model.task

import android.os.Parcel
import android.os.Parcelable

class NutritionTaskDetailModel(val fruitsVegsConsumed: Long = 0,
                               val carbsConsumed: Long = 0,
                               val proteinConsumed: Long = 0,
                               val dairyConsumed: Long = 0,
                               val fatSugarConsumed: Long = 0,
                               val fruitsVegsLeft: Long = 0,
                               val carbsLeft: Long = 0,
                               val proteinLeft: Long = 0,
                               val dairyLeft: Long = 0,
                               val fatSugarLeft: Long = 0,
                               val notes: String = "",
                              ):Parcelable {

    /**
     * Reads map by position: the sixth Long becomes fruitsVegsLeft and the tenth becomes
     * fatSugarLeft. If two writes were swapped, say carbsLeft before fruitsVegsLeft, those two
     * values would swap on the receiving side with no error, because every slot is a Long.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    /**
     * The order here must match the constructor above exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fruitsVegsConsumed)
        dest.writeLong(carbsConsumed)
        dest.writeLong(proteinConsumed)
        dest.writeLong(dairyConsumed)
        dest.writeLong(fatSugarConsumed)
        dest.writeLong(fruitsVegsLeft)
        dest.writeLong(carbsLeft)
        dest.writeLong(proteinLeft)
        dest.writeLong(dairyLeft)
        dest.writeLong(fatSugarLeft)
        dest.writeString(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NutritionTaskDetailModel> {
        override fun createFromParcel(parcel: Parcel): NutritionTaskDetailModel {
            return NutritionTaskDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<NutritionTaskDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
