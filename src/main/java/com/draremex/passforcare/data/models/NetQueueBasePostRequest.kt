package com.draremex.passforcare.data.models

import com.squareup.moshi.Json

/** NetQueue type for PostRequests. */
sealed class NetQueueBasePostRequest {

  lateinit var typeName: String

  // The base URL the request is sent to; the same value as typeName.
  var baseUrl: String?
    get() = if (::typeName.isInitialized) typeName else null
    set(value) { if (value != null) typeName = value }

  // Type of the post request.
  @Json(name = "type") abstract val postRequestType: PostRequestType

  abstract val path: String

}
