/*
 * Wraps an upstream flow and, on every collect, transforms its emissions by one of three
 * strategies fixed by the integer type given at construction. Type 0 rebuilds each emitted list of
 * database media player rows into domain content, type 1 hands the collector to a wrapping
 * collector, and any other type first casts the upstream to CollectableFlow. Each collect call
 * collects the upstream again, with no state kept between calls.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.MediaPlayerBooking
import com.draremex.passforcare.domain.entities.MediaPlayerCustomer
import com.draremex.passforcare.domain.entities.MediaPlayerTask
import com.draremex.passsystem.ui.screens.visit.`VisitState$startCollecting$lambda$5$$inlined$filterIsInstance$1$2`
import app.data.DbMediaPlayerContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Adapts [upstream] in the way selected by [type]. */
class FlowMapper(
    private val upstream: Flow<Any?>,
    private val type: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            // Each emission must be a List of DbMediaPlayerContent; every row splits into task,
            // booking and customer parts, with missing task details JSON replaced by "{}", and one
            // list is emitted per upstream list, same order and size.
            0 -> upstream.collect { value ->
                @Suppress("UNCHECKED_CAST")
                val contents = (value as List<DbMediaPlayerContent>).map { content ->
                    val task = MediaPlayerTask(
                        content.taskBid,
                        content.taskTitle,
                        content.taskSubtitle,
                        content.taskStart,
                        content.taskDetailsJson ?: "{}"
                    )
                    val booking = MediaPlayerBooking(content.bookingId, content.bookingName, content.bookingType)
                    val customer = MediaPlayerCustomer(
                        content.customerBid,
                        content.customerFirstName,
                        content.customerLastName,
                        content.customerAddress,
                        content.customerImageUrl
                    )
                    EntityMediaPlayerContent(task, booking, customer)
                }
                collector.emit(contents)
            }
            1 -> upstream.collect(`RepositoryTask$getPendingUploadTaskIds$$inlined$map$1$2`<Any?>(collector))
            else -> (upstream as CollectableFlow).collect(
                `VisitState$startCollecting$lambda$5$$inlined$filterIsInstance$1$2`<Any?>(collector)
            )
        }
    }
}
