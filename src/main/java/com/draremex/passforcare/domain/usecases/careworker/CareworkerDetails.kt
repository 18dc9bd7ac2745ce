/*
 * Bundles a care worker with their documents and the matching templates. When
 * GetCareworkerDetailsUseCase fails, only error is set and the other fields keep their empty
 * defaults.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.EntityDocument

data class CareworkerDetails(
    val careworker: EntityCareworker? = null,
    val documents: List<EntityDocument> = listOf(),
    val templates: List<DocumentTemplateEntity> = listOf(),
    val error: Exception? = null,
)
