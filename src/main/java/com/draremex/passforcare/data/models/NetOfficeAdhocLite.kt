/*
 * Holds a required NetTaskType schema, two nullable strings and a required taskDisplay;
 * NetOfficeAdhocLiteJsonAdapter converts it to and from JSON.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetOfficeAdhocLite(
    val schema: NetTaskType,
    val docTypeBid: String?,
    val docTemplateVersionUuid: String?,
    val taskDisplay: String,
)
