/*
 * Returns true when the queue repository's insertQueueItems call for the regular and ad hoc
 * medication post types gives a non-empty result.
 */
package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passforcare.domain.repositories.QueueRepository

class NeedMedicationTaskWarningUseCase(
    private val queueMonitor: QueueRepository
) {

    suspend fun get(): Boolean {
        return queueMonitor.insertQueueItems(
            listOf(
                PostEntityType.MED_TASK,
                PostEntityType.ADHOC_MED_TASK
            )
        ).isNotEmpty()
    }
}
