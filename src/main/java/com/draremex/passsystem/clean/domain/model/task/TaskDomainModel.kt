/*
 * Holds one task as an immutable value with generated equality and copy: its status and timing
 * fields, required customer location strings, optional raw JSON and an optional nested result.
 */
package com.draremex.passsystem.clean.domain.model.task

data class TaskDomainModel(
    val id: String,
    val status: String,
    val schema: String,
    val requireWitness: Boolean?,
    val notes: String?,
    val created: String?,
    val result: Result?,
    val modifiedApp: String?,
    val durationInMins: Long?,
    val taskDisplay: String,
    val allowRetry: Boolean?,
    val start: String?,
    val end: String?,
    val completionStatus: String,
    val customerId: String,
    val customerBid: String,
    val customerDisplay: String,
    val customerRoom: String,
    val customerBuilding: String,
    val customerFloor: String,
    val json: String?
) {
    /**
     * A task's result and the result's own status can each be null, so a missing result and a
     * result without a status are separate cases.
     */
    data class Result(
        val status: String?,
    )
}
