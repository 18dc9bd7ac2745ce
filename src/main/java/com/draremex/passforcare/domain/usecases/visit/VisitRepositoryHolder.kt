/*
 * A module-internal wrapper that holds one visit repository as a property.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.VisitRepository

internal class VisitRepositoryHolder(
    val repositoryTagIn: VisitRepository,
)
