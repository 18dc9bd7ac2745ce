/*
 * run passes the stored Failure value to onResult as a Left, synchronously on the caller's thread.
 */
package com.draremex.passforcare.domain.usecases

import arrow.core.Either

internal class ExecSuccessResult<Result : Any, Params : Any, Failure : Any>(private val onResult: (Either<Failure, Result>) -> Unit, private val value: Failure) {
    fun run() { this.onResult(Either.Left(this.value)) }
}
