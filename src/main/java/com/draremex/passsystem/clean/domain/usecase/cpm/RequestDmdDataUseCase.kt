/*
 * Sends a caller-supplied SQL query string to the DMD repository and returns its QueryResult as a
 * Success.
 */
package com.draremex.passsystem.clean.domain.usecase.cpm

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface.QueryResult

class RequestDmdDataUseCase(
    private val dmdRepositoryInterface: DmdRepositoryInterface
) : UseCase<QueryResult, RequestDmdDataUseCase.Params>() {

    /**
     * There is no try/catch, so any exception from executeSqlQuery reaches the caller instead of
     * becoming a Failure.
     */
    override suspend fun run(params: Params): Result<QueryResult, Exception> {
        val query = params.query
        val queryResult = dmdRepositoryInterface.executeSqlQuery(query)
        return Result.Success(queryResult)
    }

    /**
     * The query is nullable and is forwarded unchanged. Handling of null rests with the
     * repository.
     */
    data class Params(
        val query: String?
    )
}
