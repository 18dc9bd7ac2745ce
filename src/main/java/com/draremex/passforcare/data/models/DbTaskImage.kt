/*
 * Plain data holder for a task image: a required id and three optional strings.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DbTaskImage(
        val id: String,
        val notes: String?,
        val imageUrlFull: String?,
        val imageUrlThumb: String?
)
