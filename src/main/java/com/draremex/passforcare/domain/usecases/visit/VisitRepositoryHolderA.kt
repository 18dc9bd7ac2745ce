/*
 * Wraps an injected VisitRepository so it can be supplied through dependency injection.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.VisitRepository
import javax.inject.Inject

class VisitRepositoryHolderA @Inject constructor(
    val repositoryTagIn: VisitRepository
)
