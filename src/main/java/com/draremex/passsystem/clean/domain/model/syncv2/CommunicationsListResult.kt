/*
 * Holds the outcome of fetching a communications list: an etag, a last-modified time, the
 * communication entities and an optional error. Built without arguments, it has shouldSkip set to
 * true and every other field null.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.shared.ErrorResponse
import org.joda.time.DateTime

data class CommunicationsListResult(
    val etag: String? = null,
    val shouldSkip: Boolean = true,
    val lastModified: DateTime? = null,
    val communications: List<CommunicationEntity>? = null,
    val errorResponse: ErrorResponse? = null
)
