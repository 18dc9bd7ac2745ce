package com.draremex.passforcare.data.datasources.intercom

import io.intercom.android.sdk.IntercomError

/**
 * Exception thrown when an Intercom operation fails.
 *
 * @property intercomError The specific error from Intercom SDK that caused this exception
 */
class IntercomException : RuntimeException {
    /**
     * The superclass gets no message or cause. The Intercom error is held only in this private
     * field.
     */
    private val intercomError: IntercomError

    /**
     * Creates an [IntercomException] with the specified [IntercomError].
     */
    constructor(intercomError: IntercomError) {
        this.intercomError = intercomError
    }
}
