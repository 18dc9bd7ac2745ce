/*
 * Holds a tag-in record (mode, start time, optional location fix, booking id and other care
 * workers) and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order. Adding or moving a field on one side only would shift every
 * later read. Gson maps tagInMode and tagInTime to the JSON keys checkinMode and start.
 */
package com.draremex.passsystem.clean.domain.model.task

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker

import org.joda.time.DateTime

data class VisitTaggedIn(
    @SerializedName(value = "checkinMode")
    val tagInMode: VisitCheckMode,
    @SerializedName(value = "start")
    val tagInTime: DateTime,
    val geoLat: Double?,
    val geoLng: Double?,
    val locationTimestamp : Long?,
    val accuracy : Double?,
    val bookingId: Long = 0,
    val otherCareWorkers: List<OtherCareWorker>? = emptyList()
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name, and createFromParcel restores it with enumValueOf. That
        // call throws if the name matches no constant.
        dest.writeString(tagInMode.name)
        // DateTime goes through Java serialization, and the reader casts the result straight back
        // to DateTime.
        dest.writeSerializable(tagInTime)
        // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
        if (geoLat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(geoLat)
        }
        if (geoLng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(geoLng)
        }
        if (locationTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(locationTimestamp)
        }
        if (accuracy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(accuracy)
        }
        dest.writeLong(bookingId)
        if (otherCareWorkers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the workers so the reader knows how many OtherCareWorker
            // entries to read back. Each worker then writes itself with its own writeToParcel.
            dest.writeInt(otherCareWorkers.size)
            otherCareWorkers.forEach { worker ->
                worker.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitTaggedIn> = object : Parcelable.Creator<VisitTaggedIn> {
            override fun createFromParcel(parcel: Parcel): VisitTaggedIn {
                // These reads mirror writeToParcel's order. The !! assumes the mode string was
                // written non-null.
                val mode = enumValueOf<VisitCheckMode>(parcel.readString()!!)
                val time = parcel.readSerializable() as DateTime
                val geoLat = if (parcel.readInt() == 0) null else parcel.readDouble()
                val geoLng = if (parcel.readInt() == 0) null else parcel.readDouble()
                val timestamp = if (parcel.readInt() == 0) null else parcel.readLong()
                val accuracy = if (parcel.readInt() == 0) null else parcel.readDouble()
                val bookingId = parcel.readLong()

                // A zero flag leaves the list null rather than empty, so a null list survives the
                // round trip. For example, flag 1 followed by count 2 yields a two-element
                // ArrayList.
                var otherCareWorkers: List<OtherCareWorker>? = null
                parcel.readInt().let {
                    if (it != 0) {
                    val numberOfWorkers = parcel.readInt()
                    otherCareWorkers = ArrayList(numberOfWorkers)
                    repeat(numberOfWorkers) {
                        (otherCareWorkers as ArrayList<OtherCareWorker>).add(OtherCareWorker.CREATOR.createFromParcel(parcel))
                    }
                    }
                }

                return VisitTaggedIn(
                    tagInMode = mode,
                    tagInTime = time,
                    geoLat = geoLat,
                    geoLng = geoLng,
                    locationTimestamp = timestamp,
                    accuracy = accuracy,
                    bookingId = bookingId,
                    otherCareWorkers = otherCareWorkers
                )
            }

            override fun newArray(size: Int): Array<VisitTaggedIn?> {
                return arrayOfNulls(size)
            }
        }
    }

}
