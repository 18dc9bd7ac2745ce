/*
 * Describes a recorded task result: an optional transaction id, free-text and witness fields,
 * body-map JSON, images, start and end times, a status and a replaceable list of attempts.
 */
package com.draremex.passforcare.domain.entities

import java.util.UUID

import org.joda.time.DateTime

interface ITaskResult {
    val txId: UUID?
    val notes: String?
    val reason: String?
    val careworkerDisplay: String?
    val careworkerBid: String?
    val witnessDisplay: String?
    val witnessSignature: String?
    val bodyMapsJson: String?
    val images: List<Image>
    val start: DateTime
    val end: DateTime
    val status: GeneralTaskResultStatus

    var attempts: List<Attempt>


    /**
     * Each Attempt starts unconfirmed unless isConfirmed is passed or later set, since that field
     * is a var.
     */
    data class Attempt(
            val careworkerId: String,
            val careworkerBid: String,
            val careworkerDisplay: String,
            val date: DateTime,
            val notes: String?,
            var isConfirmed: Boolean =false
    )

    data class Image(
                     val id: String,
                     val notes: String?,
                     val uri: String)

}
