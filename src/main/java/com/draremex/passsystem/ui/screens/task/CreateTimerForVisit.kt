/*
 * Turns a visit's recorded tag-in time into a running elapsed-time flow.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.domain.tasks.StopwatchFactory2
import com.draremex.passsystem.domain.tasks.TimeSpan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

class CreateTimerForVisit(
    val getVisitTagInTimeInUseCase: RepositoryTagHolder,
    val stopwatchFactory: StopwatchFactory2,
) {
    /**
     * A null id, or a visit with no tag-in time, yields a flow that completes without emitting.
     * Otherwise the stored string is parsed with Joda's DateTime.parse and the stopwatch runs from
     * it.
     */
    fun create(visitTaskId: String?): Flow<TimeSpan> =
        if (visitTaskId == null) emptyFlow()
        else flow {
            getVisitTagInTimeInUseCase.repositoryTagIn.getTagInTimeForVisit(visitTaskId)
                ?.let { time -> emitAll(stopwatchFactory.create(DateTime.parse(time))) }
        }
}
