/*
 * Reads the map of document UUIDs to draft data from the local document repository and serializes
 * it to a JSON string with Gson. Any exception from the read or the serialization is returned as a
 * Failure without being logged.
 */
package com.draremex.passsystem.clean.domain.usecase.diagnostics

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.google.gson.Gson

class GetDraftsDataUseCase(
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val gson: Gson
) : EmptyParamUseCase<String>() {
    override suspend fun run(): Result<String, Exception> {
        return try {
            val drafts = localDocumentRepository.getDocumentsUuidDraftDataMap()
            Result.Success(gson.toJson(drafts))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
