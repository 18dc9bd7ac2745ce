/*
 * Holds fetched supporting data or an error response; both default to null, and either one may be
 * set.
 */
package com.draremex.passsystem.clean.data.mapper.supportingData

import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.shared.ErrorResponse

data class SupportingDataResult(
    val data: SupportingData? = null,
    val errorResponse: ErrorResponse? = null,
)
