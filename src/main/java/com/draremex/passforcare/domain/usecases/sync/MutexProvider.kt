/*
 * Exposes a coroutine Mutex, so sync runners given the same provider share one lock.
 */
package com.draremex.passforcare.domain.usecases.sync

import kotlinx.coroutines.sync.Mutex

interface MutexProvider {
    val mutex:Mutex
}
