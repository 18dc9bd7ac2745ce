/*
 * Runs an API call and maps its outcome to Either<SyncResult2, V>. A successful value goes through
 * the mapper, RepositoryInvokerException yields its stored result, and PassApiException is
 * converted by toSyncResult.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import arrow.core.left
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.toSyncResult

suspend fun <T, V> repositoryInvoker(mapper: (T) -> V, forcePut: Boolean, apiCall: suspend () -> T): Either<SyncResult2, V> {
    return try {
        // Exceptions of any other type propagate to the caller.
        Either.Right(mapper(apiCall()))
    } catch (e: RepositoryInvokerException) {
        e.nonStandardResponse.left()
    } catch (noDataChange: NoDataChangedException) {
        // The exception carries the unchanged response; with forcePut it is reported as a failure.
        val response: T = noDataChange.response as T
        if (forcePut)
            SyncResult2.NoChangeFailure(noDataChange, mapper(response)).left()
        else Either.Right(mapper(response))
    } catch (apiEx: PassApiException) {
        toSyncResult(apiEx).left()
    }
}

/**
 * Casts the result to V and passes forcePut true, so an unchanged response comes back as
 * NoChangeFailure.
 */
suspend fun <T, V> repositoryInvokerDefault(apiCall: suspend () -> T): Either<SyncResult2, V> {
    return repositoryInvoker({it as V}, true, apiCall)
}
