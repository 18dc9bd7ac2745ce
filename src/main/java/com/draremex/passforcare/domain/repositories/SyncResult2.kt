/*
 * Sealed set of sync failure results, each holding an optional exception and message. Subclasses
 * that wrap a PassApiException override exception with that narrower type. toString picks the most
 * specific text available.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiException

sealed class SyncResult2(open val exception: Exception?, open val message: String?) {
    /**
     * As an object, this holds one Exception instance that every use shares.
     */
    object UnauthorisedFailure
        : SyncResult2(Exception("Not Authorised"), null)

    object MissingFailure
        : SyncResult2(MissingFromDatabaseException(), null)

    open class GenericFailure(exception: Exception? = null, message: String? = null) :
        SyncResult2(exception, message)

    class HttpErrorFailure(val apiException: PassApiException, val statusCode: Int)
        : SyncResult2(apiException, null) {
        override val exception: PassApiException
            get() = apiException
    }

    class TimeoutFailure(val apiException: PassApiException)
        : SyncResult2(apiException, null) {
        override val exception: PassApiException
            get() = apiException
    }

    class NetworkFailure(val apiException: PassApiException)
        : SyncResult2(apiException, null) {
        override val exception: PassApiException
            get() = apiException
    }

    class NoChangeFailure(exception: NoDataChangedException, val data: Any?)
        : SyncResult2(exception, null)

    class FileFailure(exception: Exception?, fileName: String, message: String?)
        : SyncResult2(exception, message)

    /**
     * The text goes into the exception and message stays null, so toString reports it as the
     * exception message.
     */
    class MessageFailure(message: String?) : SyncResult2(Exception(message), null)

    /**
     * Example: an HttpErrorFailure whose exception message is "boom" prints "exception message:
     * [boom]"; with neither text set, it prints the runtime class.
     */
    override fun toString(): String = when {
        !message.isNullOrEmpty() -> "message: [$message]"
        exception?.message.isNullOrEmpty().not() -> "exception message: [${exception?.message}]"
        else -> "errorType: [${this.javaClass}]"
    }
}
