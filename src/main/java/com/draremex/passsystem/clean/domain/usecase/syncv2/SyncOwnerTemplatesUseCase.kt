/*
 * Synchronizes an owner's document templates for one office by handing each template to one of two
 * per-template sync use cases. run first launches one coroutine per template bid on
 * Dispatchers.Default and waits for all of them, then does the same for each template version
 * uuid, so the uuid phase starts only after every bid sync has finished. Any exception escaping
 * either phase is logged and returned as a Failure rather than thrown, and runRefactored turns
 * that Result into callbacks.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.usecases.sync.SyncParamsContainer
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SyncOwnerTemplatesUseCase(
    private val syncTemplateByBidUseCase: SyncTemplateByBidUseCase,
    private val syncTemplateByUuidUseCase: SyncTemplateByUuidUseCase,
    private val logger: Logger
) : UseCase<Unit, SyncOwnerTemplatesUseCase.Params>(), SyncParamsContainer {

    data class Params(
        val documentTemplateVersionUuids: List<String>,
        val documentTemplateBids: List<String>,
        val officeBid: String,
        val ownerType: OwnerType,
        val token: String,
    )

    /**
     * Adapts run to callback style; when onError is null, a failure is dropped with no callback.
     */
    suspend fun runRefactored(
        params: Params,
        onSuccess: () -> Unit,
        onError: ((Exception) -> Unit)?
    ) {
        run(params).result({ onSuccess() }, { onError?.invoke(it) })
    }

    override suspend fun run(params: Params): Result<Unit, Exception> {
        try {
            val officeBid = params.officeBid
            val token = params.token
            val owner = params.ownerType
            // Inside withContext a failing async cancels its siblings and awaitAll rethrows, so
            // one bad template stops the remaining work and skips the uuid phase; the exception
            // then reaches the catch below.
            withContext(Dispatchers.Default) {
                // Templates addressed by bid, then templates addressed by uuid
                params.documentTemplateBids
                    .map {
                        async {
                            syncTemplateByBidUseCase.invoke(
                                this,
                                SyncTemplateByBidUseCase.Params(
                                    officeBid,
                                    token,
                                    owner,
                                    it
                                )
                            )
                        }
                    }
                    .awaitAll()
                // Uuid syncs receive only the office bid, token and uuid, not the owner type. An
                // empty list makes its phase a no-op, so two empty lists yield Success.
                params.documentTemplateVersionUuids
                    .map {
                        async {
                            syncTemplateByUuidUseCase.invoke(
                                this,
                                SyncTemplateByUuidUseCase.Params(
                                    officeBid,
                                    token,
                                    it
                                )
                            )
                        }
                    }
                    .awaitAll()
            }
            return Result.Success(Unit)
        } catch (e: Exception) {
            logger.e(SyncOwnerTemplatesUseCase::class.java, e)
            return Result.Failure(e)
        }
    }
}
