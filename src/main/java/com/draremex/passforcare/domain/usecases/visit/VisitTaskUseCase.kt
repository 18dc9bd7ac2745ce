package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.repositories.TaskRepository

class VisitTaskUseCase(private val repositoryTask: TaskRepository)
