/*
 * Wraps the single otpCode string sent or read as a JSON object.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetMfaConfirm (
    val otpCode: String
)
