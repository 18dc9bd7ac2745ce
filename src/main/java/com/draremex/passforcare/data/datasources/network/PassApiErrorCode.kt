package com.draremex.passforcare.data.datasources.network

enum class PassApiErrorCode {

    UnknownHost,
    Timeout,
    SSLError,
    Http400,
    Http401,
    Http403,
    /**
     * Covers HTTP failures that have no dedicated entry above.
     */
    HttpUnmanaged,
    NoDataChanges,
    IO,
    Unexpected

}
