/*
 * Read-only fields that every task exposes: its identity, type and status, its start and end
 * times, where the customer is found, and an optional visit task id.
 */
package com.draremex.passsystem.clean.domain.model

import org.joda.time.DateTime

/**
 * The fields every task shares, whatever its type.
 */
interface TaskModel {
    val id: String
    val type: TaskType
    val status: TaskStatus
    val displayName: String
    val start: DateTime
    val end: DateTime
    val customerId: String
    val customerBid: String
    val customerDisplay: String
    val customerBuilding: String
    val customerFloor: String
    val customerRoom: String
    val completionStatus: TaskCompletionStatus
    val visitTaskId: String?
}
