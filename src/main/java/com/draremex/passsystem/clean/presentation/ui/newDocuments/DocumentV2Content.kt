/*
 * Immutable set of values for the document web view, parcelable so it can travel inside a Bundle.
 * The two JSONObject fields are written as their string form and parsed again on read.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class DocumentV2Content(
    val url: String,
    val auth: String,
    val apiHost: String,
    val webViewOptions: JSONObject,
    val cdn: JSONObject,
    val document: String,
    val documentTemplate: String,
) : Parcelable {

    /**
     * Fields must be read in the same order writeToParcel writes them. The !! throws if a null
     * string comes back, and the JSONObject constructor throws on malformed text.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        JSONObject(parcel.readString()!!),
        JSONObject(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(url)
        parcel.writeString(auth)
        parcel.writeString(apiHost)
        // JSONObject is not Parcelable, so it is flattened to a string here and rebuilt in the
        // Parcel constructor.
        parcel.writeString(webViewOptions.toString())
        parcel.writeString(cdn.toString())
        parcel.writeString(document)
        parcel.writeString(documentTemplate)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field, so the companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<DocumentV2Content> {
        override fun createFromParcel(parcel: Parcel): DocumentV2Content {
            return DocumentV2Content(parcel)
        }

        override fun newArray(size: Int): Array<DocumentV2Content?> {
            return arrayOfNulls(size)
        }
    }
}
