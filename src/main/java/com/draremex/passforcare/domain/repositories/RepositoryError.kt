package com.draremex.passforcare.domain.repositories

/**
 * Left side of the repositories' Either results. Success carries a response that came back on the
 * error path (a non-standard response); the others describe what went wrong.
 */
sealed class RepositoryError {
    open val message: String? get() = null
    open val exception: Throwable? get() = null

    fun errorMessage(): String? = message

    fun exception(): Throwable? = exception

    data class Success(val value: Any?) : RepositoryError()

    data class Failure(
        override val message: String? = null,
        val throwable: Throwable? = null,
    ) : RepositoryError() {
        override val exception: Throwable? get() = throwable
    }

    data class HttpError(
        val code: Int,
        override val message: String? = null,
        override val exception: Throwable? = null,
    ) : RepositoryError()

    data class MessageError(override val message: String) : RepositoryError()

    data object Other : RepositoryError()
}
