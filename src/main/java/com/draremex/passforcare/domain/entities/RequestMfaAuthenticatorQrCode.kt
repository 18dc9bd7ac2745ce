/*
 * A plain class rather than a data class, so it has no generated equals or copy; it holds the
 * image, secret and keyURI strings.
 */
package com.draremex.passforcare.domain.entities

class RequestMfaAuthenticatorQrCode(val image: String, val secret: String, val keyURI: String)
