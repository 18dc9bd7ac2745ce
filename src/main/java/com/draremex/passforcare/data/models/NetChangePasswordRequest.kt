/*
 * Holds a password, a token and an optional source that defaults to null, for Moshi serialization.
 */
package com.draremex.passforcare.data.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NetChangePasswordRequest (
    val password: String,
    val token: String,
    val source: String? = null
)
