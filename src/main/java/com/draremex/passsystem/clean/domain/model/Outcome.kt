/*
 * Describes an outcome and its statements, and makes it Parcelable by hand. writeToParcel and the
 * parcel constructor must handle the fields in the same order, or every later read would pick up
 * the wrong values.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Outcome(
    val name: String? = null,
    val aims: String? = "",
    var notes: String?,
    var outcomeBid: String?,
    val outcomeDisplay: String?,
    val statements: List<Statement>,
    val templated: Boolean,
    val active: Boolean? = null
) : Parcelable {
    /**
     * Statements are read as a count followed by that many Statement records, matching the
     * size-then-items order used when writing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        statements = List(parcel.readInt()) { Statement.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel)
    {
        writeString(name)
        writeString(aims)
        writeString(notes)
        writeString(outcomeBid)
        writeString(outcomeDisplay)
        writeInt(statements.size)
        for (s in statements)
            s.writeToParcel(this, flags)
        writeInt(if(templated) 1 else 0)

        // Nullable active is written as a presence flag and then its value only when present, so a
        // zero flag restores null.
        active?.let {
            writeInt(1)
            writeInt(if(it) 1 else 0)
        } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Outcome> {
        override fun createFromParcel(parcel: Parcel): Outcome = Outcome(parcel)
        override fun newArray(size: Int): Array<Outcome?> = arrayOfNulls(size)
    }
}
