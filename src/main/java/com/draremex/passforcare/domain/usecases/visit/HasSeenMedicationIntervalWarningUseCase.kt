package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.VisitRepository

/**
 * Only exposes the VisitRepository that keeps whether the medication interval warning was seen.
 */
class HasSeenMedicationIntervalWarningUseCase(
    val repository: VisitRepository
)
