/*
 * Holds one visit task as an immutable value. It carries the shared TaskModel fields (identity,
 * type, status, time window, customer location, completion state and an optional visitTaskId) plus
 * the visit's own notes and an optional result.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import org.joda.time.DateTime

/**
 * As a data class, equality and copy() cover all sixteen properties, so two visits with equal
 * TaskModel fields still differ if their notes or result differ.
 */
data class VisitTaskModel(
        override val id: String,
        override val type: TaskType,
        override val status: TaskStatus,
        override val displayName: String,
        override val start: DateTime,
        override val end: DateTime,
        override val customerId: String,
        override val customerBid: String,
        override val customerDisplay: String,
        override val customerBuilding: String,
        override val customerFloor: String,
        override val customerRoom: String,
        override val completionStatus: TaskCompletionStatus,
        override val visitTaskId: String?,
        val notes: String,
        val result: VisitTaskResultModel?
) : TaskModel
