/*
 * Reads and stores a task's supporting data. A read looks it up by customer bid, task type and
 * task bid and returns null when none is found. An upsert stores it against a task id.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData

interface SupportingDataRepositoryInterface {
    suspend fun getSupportingData(customerBid: String, taskType: TaskType, taskBid: String): SupportingData?
    suspend fun upsertSupportingData(supportingData: SupportingData, taskId: String)
}
