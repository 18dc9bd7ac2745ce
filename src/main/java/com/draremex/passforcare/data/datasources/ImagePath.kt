/*
 * Holds an optional local and remote image path, both defaulting to null.
 */
package com.draremex.passforcare.data.datasources

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImagePath(
    val local: String? = null,
    val remote: String? = null
)
