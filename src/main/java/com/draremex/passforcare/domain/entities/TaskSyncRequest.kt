/*
 * Holds six required string fields; data class equality compares every one of them.
 */
package com.draremex.passforcare.domain.entities

data class TaskSyncRequest(
    val officeBid: String,
    val prevEnd: String,
    val newEnd: String,
    val newStart: String,
    val lastSync: String,
    val customerListHash: String
)
