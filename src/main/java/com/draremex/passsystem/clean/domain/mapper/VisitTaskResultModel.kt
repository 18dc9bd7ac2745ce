/*
 * Records which careworker completed a visit, by id and bid, with optional notes.
 */
package com.draremex.passsystem.clean.domain.mapper

data class VisitTaskResultModel(
        val careworkerId: String,
        val careworkerBid: String,
        val notes: String?
)
