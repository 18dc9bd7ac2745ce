/*
 * Base for post requests: each subclass supplies the credentials, and baseUrl is an optional URL
 * set after construction.
 */
package com.draremex.passsystem.clean.data.entity.request

import java.net.URL

abstract class BasePostRequest {

    abstract val authentication: String
    abstract val username: String
    abstract val userUuid: String

    var baseUrl: URL?=null

    /**
     * Returns authentication unchanged, so the header carries the raw credential.
     */
    val authHeader: String
        get() = authentication
}
