package com.draremex.passforcare.domain.usecases.barcodescanner

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("RedundantSuspendModifier")
class VerifyBarcodeMatchUseCase(
    private val customerRepository: CustomerRepository,
    private val logger: LoggerRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) : VerifyBarcodeMatch {
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * verifyBarcodeMatchBlock always runs on Dispatchers.Default, not on the caller's dispatcher.
     */
    override suspend fun run(params: Params): Result<VerifyBarcodeMatchResult> =

        withContext(dispatcher) {
            verifyBarcodeMatchBlock(params = params)
        }


    companion object
}
