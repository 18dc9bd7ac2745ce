/*
 * Lets Moshi convert UUIDs to their string form and back; malformed strings make UUID.fromString
 * throw.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.UUID

object UuidAdapter {
    @ToJson
    fun toJson(value: UUID): String = value.toString()

    @FromJson
    fun fromJson(uuid: String): UUID = UUID.fromString(uuid)
}
