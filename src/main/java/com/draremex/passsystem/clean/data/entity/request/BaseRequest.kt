/*
 * Base type for requests that carry the user's identity and credentials.
 */
package com.draremex.passsystem.clean.data.entity.request

abstract class BaseRequest {
    abstract val userUuid: String
    abstract val authentication: String
    abstract val username: String

    val authHeader get() = authentication
}
