package com.draremex.passforcare.domain.usecases.task

import com.draremex.passforcare.domain.repositories.ImageRepository2

/**
 * Declares no members. It only keeps the repository passed in at construction (the task screens
 * delete a task image through it).
 */
class TaskRetrievalUseCase(val repository: ImageRepository2)
