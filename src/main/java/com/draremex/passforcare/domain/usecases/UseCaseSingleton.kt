/*
 * Declares UseCaseSingleton, an object with no members.
 */
package com.draremex.passforcare.domain.usecases

object UseCaseSingleton
