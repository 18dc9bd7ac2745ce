package com.draremex.passforcare.data.models

import com.squareup.moshi.Json

/** NetQueue type for PostRequests. */
sealed class NetQueueBasePostRequest {

  lateinit var typeName: String

  // Type of the post request.
  @Json(name = "type") abstract val postRequestType: PostRequestType

  abstract val path: String

}
