/*
 * Two-case outcome. result() calls exactly one of its callbacks, and onFailure defaults to a no-op
 * so a failure can be ignored.
 */
package com.draremex.passsystem.clean.core

/**
 * Outcome of a UseCase: Success carries the value, Failure the error.
 */
sealed class Result<out SuccessType, out FailureType> {

    data class Success<out SuccessType>(val successType: SuccessType) : Result<SuccessType, Nothing>()

    data class Failure<out FailureType>(val exception: FailureType) : Result<Nothing, FailureType>()

    fun result(onSuccess: (SuccessType) -> Unit, onFailure: (FailureType) -> Unit = {}) {
        when (this) {
            is Success -> onSuccess(successType)
            is Failure -> onFailure(exception)
        }
    }
}
