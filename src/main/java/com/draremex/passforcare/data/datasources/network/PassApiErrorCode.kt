/*
 * Lists API failure kinds: network faults, specific HTTP statuses with a catch-all, no-data-change
 * and password-reset outcomes, I/O and unexpected errors.
 */
package com.draremex.passforcare.data.datasources.network

enum class PassApiErrorCode {

    UnknownHost,
    Timeout,
    SSLError,
    SocketError,
    Http400,
    Http401,
    Http403,
    Http502,
    Http503,
    Http504,
    HttpUnmanaged,
    NoDataChanges,
    PasswordResetRequired,
    IO,
    Unexpected

}
