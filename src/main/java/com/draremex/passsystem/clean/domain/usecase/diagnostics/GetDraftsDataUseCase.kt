package com.draremex.passsystem.clean.domain.usecase.diagnostics

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.google.gson.i_2

class GetDraftsDataUseCase(
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val gson: i_2
) : EmptyParamUseCase() {
    override suspend fun run(): Result {
        return try {
            val drafts = localDocumentRepository.getDocumentsUuidDraftDataMap()
            Result.Success(gson.k(drafts))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
