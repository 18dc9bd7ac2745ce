/*
 * Three required string values named image, secret and keyURI, read by a generated adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetRequestMfaAuthenticatorQrCode (
  val image: String,
  val secret: String,
  val keyURI: String
)
