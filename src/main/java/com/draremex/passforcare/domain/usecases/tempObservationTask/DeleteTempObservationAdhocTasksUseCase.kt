/*
 * Exposes its AdhocTaskRepository as a public property and declares no other members.
 */
package com.draremex.passforcare.domain.usecases.tempObservationTask

import com.draremex.passforcare.domain.repositories.AdhocTaskRepository

class DeleteTempObservationAdhocTasksUseCase(val adhocTaskRepository: AdhocTaskRepository)
