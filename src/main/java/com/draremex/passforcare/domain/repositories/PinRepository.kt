/*
 * Stores, reads and resets a username-and-PIN pair, reporting each outcome as an Either whose left
 * side is a PinAuthenticationFailure; getPin can succeed with null.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure

interface PinRepository {

    suspend fun writePin(username: String, pin: String): Either<PinAuthenticationFailure, Unit>

    suspend fun getPin(): Either<PinAuthenticationFailure, Pin?>

    suspend fun resetPin(): Either<PinAuthenticationFailure, Unit>


    data class Pin(val username: String, val pin: String)
}
