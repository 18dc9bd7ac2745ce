/*
 * Pairs a care worker's details with that worker's list of document responses.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

import com.draremex.passforcare.domain.usecases.document.DocumentListResponse

data class CareWorkerWithDocs(
    val documents: List<DocumentListResponse>,
    val details: CareWorkerDetails
)
