/*
 * Holds one customer's summary fields as decoded from JSON by Moshi, among them the dnr, dols and
 * highRisk flags, each with its own details string.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so the generated adapter accepts JSON that omits any key: id and
 * the optional strings become null, bid and uuid become empty strings, and the three flags become
 * false. The custom toString replaces the data-class one and joins the fields in declaration
 * order, and a null field prints as the text null, so title = null gives "title=null".
 */
@JsonClass(generateAdapter = true)
data class NetCustomerLite(
    val id: Long? = null,
    val bid: String = "",
    val uuid: String = "",
    val title: String? = null,
    val firstname: String? = null,
    val surname: String? = null,
    val location: String? = null,
    val status: String? = null,
    val photoKey: String? = null,
    val modified: String? = null,
    val detailsModified: String? = null,
    val dnr: Boolean = false,
    val dnrDetails: String? = null,
    val dols: Boolean = false,
    val dolsDetails: String? = null,
    val allergies: String? = null,
    val careplanReviewDate: String? = null,
    val accessKey: String? = null,
    val nfcAssignedTimestamp: String? = null,

    // risk fields
    val highRisk: Boolean = false,
    val highRiskDetails: String? = null
) {
    // bid, detailsModified and dnr are printed without labels.
    override fun toString(): String =
        "NetCustomerLite(id=" + id + "" + bid + ", uuid=" + uuid + ", title=" + title +
            ", firstname=" + firstname + ", surname=" + surname + ", location=" + location +
            ", status=" + status + ", photoKey=" + photoKey + ", modified=" + modified + "" +
            detailsModified + "" + dnr + ", dnrDetails=" + dnrDetails + ", dols=" + dols +
            ", dolsDetails=" + dolsDetails + ", allergies=" + allergies +
            ", careplanReviewDate=" + careplanReviewDate + ", accessKey=" + accessKey +
            ", nfcAssignedTimestamp=" + nfcAssignedTimestamp + ", highRisk=" + highRisk +
            ", highRiskDetails=" + highRiskDetails + ")"
}
