package com.draremex.passforcare.domain.usecases

/**
 * The input of use cases that take no parameters.
 */
typealias UseCaseInput = UseCaseSingleton
