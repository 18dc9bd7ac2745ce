/*
 * Immutable pair of required strings; the data class gives value-based equality and copy.
 */
package com.draremex.passforcare.domain.entities

data class TaskFullRequest(
    val officeBid: String,
    val customerListHash: String
)
