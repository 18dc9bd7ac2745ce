package com.draremex.passforcare.domain.usecases.task

/** The task screens and DI name GetAttemptsForTask this way. */
typealias GetAttemptsForTaskUseCase = GetAttemptsForTask
