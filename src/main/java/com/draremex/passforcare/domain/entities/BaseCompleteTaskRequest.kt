/*
 * Common fields of every task-completion request; taskData is typed Any, so each implementation
 * supplies its own payload shape.
 */
package com.draremex.passforcare.domain.entities

interface BaseCompleteTaskRequest {
    val taskId: String
    val username: String
    val userUuid: String
    val customerBid: String
    val officeBid: String
    val taskData: Any
}
