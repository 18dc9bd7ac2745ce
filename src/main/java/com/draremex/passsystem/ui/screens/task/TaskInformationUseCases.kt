/*
 * Bundles two use cases: one fetching all task information and one creating adhoc task
 * information.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.usecases.task.CreateAdhocTaskInformationUseCase
import com.draremex.passforcare.domain.usecases.task.GetAllTaskInformationUseCase

class TaskInformationUseCases(
    val getAllTaskInformationUseCase: GetAllTaskInformationUseCase,
    val createAdhocTaskInformationUseCase: CreateAdhocTaskInformationUseCase,
)
