/*
 * Reads the office's last sync time from the local office repository and returns it wrapped in a
 * Result.
 */
package com.draremex.passsystem.clean.domain.usecase.office

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class GetOfficeLastSyncTime(
    private val officeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<DateTime?, Unit>() {
    public override suspend fun run(params: Unit): Result<DateTime?, Exception> {
        return try {
            // A null time is passed through as a Success, so callers must handle a null DateTime
            // themselves; only thrown exceptions become a Failure.
            Result.Success(officeRepository.getOfficeLastSync())
        } catch (e: Exception) {
            logger.d(GetOfficeLastSyncTime::class.java, e)
            Result.Failure(e)
        }
    }
}
