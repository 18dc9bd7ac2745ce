/*
 * Answers each emitted id list with a first VisitListResult on the channel. An empty list gets an
 * empty Result straight away. A non-empty list resets startTime, logs the ids and sends Empty.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.visit.VisitListResult
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

internal class RepositoryTaskExtractedTasksFlowCollector(
    private val channel: ProducerScope<VisitListResult>,
    private val logger: LoggerRepository,
    private val startTime: Ref.LongRef,
    private val tag: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke(ids: List<String>) {
        if (ids.isEmpty()) {
            channel.send(VisitListResult.Result(listOf()))
        } else {
            // Resetting startTime here sets the point from which the elapsed time is measured when
            // the tasks are reported.
            startTime.element = System.currentTimeMillis()
            logger.logError(
                tag.element,
                "Retrieved ids $ids"
            )

            channel.send(VisitListResult.Empty)
        }
    }
}
