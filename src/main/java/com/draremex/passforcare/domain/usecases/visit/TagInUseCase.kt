/*
 * Holds a VisitRepository for tag in work but declares no operations on it.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.VisitRepository

class TagInUseCase(
    private val repositoryTagIn: VisitRepository
)
