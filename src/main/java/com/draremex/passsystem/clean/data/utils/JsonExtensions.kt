package com.draremex.passsystem.clean.data.utils

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject

/**
 * Each getter gives null for a missing key or a JSON null, instead of throwing like JSONObject's own.
 */
fun JSONObject.nullableString(key: String): String? =
    if (has(key) && !isNull(key)) getString(key) else null

fun JSONObject.nullableLong(key: String): Long? =
    if (has(key) && !isNull(key)) getLong(key) else null

fun JSONObject.nullableInt(key: String): Int? =
    if (has(key) && !isNull(key)) getInt(key) else null

fun JSONObject.nullableBoolean(key: String): Boolean? =
    if (has(key) && !isNull(key)) getBoolean(key) else null

fun JSONObject.nullableDateTime(
    key: String,
    formatter: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
): DateTime? = nullableString(key)?.let { formatter.parseDateTime(it) }

fun JSONObject.nullableDateTime(key: String, pattern: String): DateTime? =
    nullableDateTime(key, DateTimeFormat.forPattern(pattern))

fun JSONObject.getOrDefault(key: String, default: String = ""): String =
    nullableString(key) ?: default

/**
 * Reads key from JSON text; a missing key gives an empty string.
 */
fun getJsonString(json: String, key: String): String = JSONObject(json).optString(key)

@JvmName("getJsonStringOf")
fun String.getJsonString(key: String): String = getJsonString(this, key)
