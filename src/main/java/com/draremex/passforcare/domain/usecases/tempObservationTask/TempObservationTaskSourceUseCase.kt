/*
 * Exposes its TaskLocalStore as the public taskRepository property and nothing more.
 */
package com.draremex.passforcare.domain.usecases.tempObservationTask

import com.draremex.passforcare.domain.repositories.TaskLocalStore

class TempObservationTaskSourceUseCase(val taskRepository: TaskLocalStore)
