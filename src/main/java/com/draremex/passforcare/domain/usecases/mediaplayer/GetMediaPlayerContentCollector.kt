/*
 * Adapts a flow of media player content lists into MediaPlayerContentResult values, emitting
 * exactly one result downstream for each list it receives, with the state built by the given use
 * case.
 */
package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import kotlinx.coroutines.flow.FlowCollector

internal class GetMediaPlayerContentCollector(
    private val collector: FlowCollector<MediaPlayerContentResult>,
    private val useCase: GetMediaPlayerContentUseCase
) : FlowCollector<List<EntityMediaPlayerContent>> {

    override suspend fun emit(value: List<EntityMediaPlayerContent>) {

        // The list size picks the case: 0 gives Empty, 1 gives getSingleState, and 2 or more give
        // getMultiVisitState.
        val result: MediaPlayerContentResult = if (value.isEmpty()) {
            MediaPlayerContentResult.Empty
        } else if (value.size == 1) {
            val current = value[0]
            useCase.getSingleState(current)
        } else {
            useCase.getMultiVisitState(value)
        }
        collector.emit(result)
    }
}
