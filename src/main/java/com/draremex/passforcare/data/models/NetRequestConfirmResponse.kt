package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/** A response carrying the expiry time of an OTP */
@JsonClass(generateAdapter = true)
data class NetRequestConfirmResponse (
  val otpExpiry: DateTime
)
