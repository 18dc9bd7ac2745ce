/*
 * Holds a single VisitRepository reference, exposed as repositoryTagIn.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.repositories.VisitRepository

class RepositoryTagHolder(
    val repositoryTagIn: VisitRepository,
)
