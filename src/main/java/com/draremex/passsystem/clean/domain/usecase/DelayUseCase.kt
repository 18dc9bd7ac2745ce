/*
 * Suspends the calling coroutine for the given number of milliseconds via kotlinx delay, then
 * returns Unit.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import kotlinx.coroutines.delay

class DelayUseCase: UseCase<Unit, Long>() {
    override suspend fun run(params: Long) {
        return delay(params)
    }
}
