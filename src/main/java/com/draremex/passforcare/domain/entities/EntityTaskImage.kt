package com.draremex.passforcare.domain.entities

/** An image attached to a task. */
data class EntityTaskImage(
    val id: String,
    val notes: String?,
    val imageUrlFull: String?,
    val imageUrlThumb: String?,
)
