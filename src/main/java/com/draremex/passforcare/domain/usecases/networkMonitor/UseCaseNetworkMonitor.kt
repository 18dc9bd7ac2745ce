/*
 * Declares a stream use case that takes the singleton parameter, emits Boolean values and has no
 * failure type.
 */
package com.draremex.passforcare.domain.usecases.networkMonitor

import com.draremex.passforcare.domain.entities.NoFailure
import com.draremex.passforcare.domain.usecases.UseCaseSingleton
import com.draremex.passforcare.domain.usecases.UseCaseStream

class UseCaseNetworkMonitor : UseCaseStream<UseCaseSingleton, Boolean, NoFailure>()
