/*
 * Moshi adapter that converts Joda DateTime to and from JSON strings and accepts timestamps with
 * or without three-digit milliseconds.
 */
package com.draremex.passforcare.data.models

import app.mapping.DateTimeUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

object DateTimeAdapter {
    @FromJson
    fun fromJson(value: String): DateTime {

        // A value ending in a dot and three digits, such as one ending in ":30.123", is parsed
        // with milliseconds; any other value is parsed without them.
        if(Regex(".+?\\.[0-9]{3}\$").containsMatchIn(value)) {
           return DateTimeUtils.parseDateTime(value, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        }

        return DateTimeUtils.parseDateTime(
            value,
            "yyyy-MM-dd'T'HH:mm:ss")
    }

    @ToJson
    fun toJson(value: DateTime): String {
        return value.toString(DateTimeUtils.isoDateTimeFormat)
    }
}
