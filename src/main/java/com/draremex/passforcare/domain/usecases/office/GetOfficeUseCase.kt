/*
 * Reads the current office from local storage and turns any exception into a logged null, so
 * callers only have to handle a missing office.
 */
package com.draremex.passforcare.domain.usecases.office

import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface

class GetOfficeUseCase(
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: LoggerRepository
) {
    suspend fun get(): EntityOffice? {
        return try {
            localOfficeRepository.getOffice()
        } catch (exception: Exception) {
            logger.logException(
                tag = "GetOfficeUseCase",
                exception = exception
            )
            // Callers cannot tell a failed read from an absent office, because both arrive as
            // null.
            null
        }
    }
}
