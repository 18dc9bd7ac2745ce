/*
 * Record of two nullable values, a string list and a JSONObject, mapped by NetBodyMapsJsonAdapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NetBodyMaps(val bodymaps: List<String>?, val bodymapNotes: JSONObject?)
