/*
 * Holds one document template read from JSON; uuid, name, version, reviewRequired, owner and
 * category are required, the other fields may be null, and the JSON keys match the property names,
 * underscores included.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetDocumentTemplateResponse(
    val uuid: String,
    val name: String,
    val _displayName: String?,
    val type: String?,
    val version: Int,
    val reviewRequired: Boolean,
    val assessment: Boolean? = null,
    val owner: String,
    val category: String,
    val subcategory: String?,
    val status: String?,
    val _data: JSONObject?,
    val _ordering: List<String>?
)
