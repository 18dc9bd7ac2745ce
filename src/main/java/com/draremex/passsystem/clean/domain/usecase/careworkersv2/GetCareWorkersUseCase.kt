/*
 * Builds the display list of care workers by reading the stored credentials, loading all care
 * workers from the local repository and mapping each one for list use with those credentials.
 * Missing credentials end the call early with a failure.
 */
package com.draremex.passsystem.clean.domain.usecase.careworkersv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalCareWorkerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.mapping.CareWorkerData2PresentationMapper
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorker
import com.draremex.passsystem.shared.application.Logger

class GetCareWorkersUseCase(
	private val careWorkersRepository: LocalCareWorkerRepositoryInterface,
	private val careWorkerData2PresentationMapper: CareWorkerData2PresentationMapper,
	private val localUserRepository: LocalUserRepositoryInterface,
	private val logger: Logger,
) : UseCase<List<CareWorker>, Unit>() {

	override suspend fun run(params: Unit): Result<List<CareWorker>, Exception> {
		return try {
			// The NullPointerException is created here, not thrown, so this early failure skips
			// the catch block and is never logged.
			val credentials = localUserRepository.getCredentials() ?: return Result.Failure(NullPointerException("credentials"))
			val careWorkerDataList = careWorkersRepository.getCareWorkers()
			// A null repository result gives Success with an empty list, not a failure.
			val careWorkersPresentation = careWorkerDataList?.map { careWorkerData ->
				careWorkerData2PresentationMapper.mapForList(careWorkerData, credentials)
			} ?: emptyList()
			Result.Success(careWorkersPresentation)
		} catch (e: Exception) {
			// Exceptions are logged at debug level only, then returned as a failure.
			logger.d(GetCareWorkersUseCase::class.java, e)
			Result.Failure(e)
		}
	}
}
