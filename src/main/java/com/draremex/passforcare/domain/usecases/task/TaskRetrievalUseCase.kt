package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.repositories.ImageRepository2

/**
 * Declares no members. It only keeps the repository passed in at construction.
 */
class TaskRetrievalUseCase(private val repositoryTask: ImageRepository2)
