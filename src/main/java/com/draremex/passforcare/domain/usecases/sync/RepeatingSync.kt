/*
 * Drives a repeating sync. Subclasses supply performSync and a poll interval. The start method
 * loops forever: it syncs when the interval check passes and the session is active, and otherwise
 * waits out the rest of the interval. Sync holds the provider's mutex across both the readiness
 * check and performSync.
 */
package com.draremex.passforcare.domain.usecases.sync

import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class RepeatingSync(
    protected val systemClock: SyncStatusStore,
    protected val repositorySessionTimedOut: SessionStateManager,
    protected val dispatcher:CoroutineDispatcher = Dispatchers.Default,
    mutexProvider: MutexProvider = object : MutexProvider { override val mutex = Mutex() }
) {
    private val mutex = mutexProvider.mutex

    abstract suspend fun performSync():Boolean
    abstract suspend fun getPollIntervalMs():Long
    protected open suspend fun getSyncIntervalMs(): Long{
        return 2 * 60 * 1000L
    }

    private suspend fun getTimeSinceLastSyncMs(): Long{
        return withContext(dispatcher) {
            // Only a positive poll interval counts, and the result is the store's interval minus
            // that poll interval, clamped to 0. For example, 300000 minus 60000 gives 240000,
            // while a poll interval of 0 or a difference of -5000 gives 0.
            getPollIntervalMs().takeIf { it > 0 }?.let { systemClock.getSyncIntervalMillis() - it } }
            ?.takeIf { it>0 }
            ?: 0
    }

    // A session in any state but active (idle, unauthorised, expired) pauses the sync.
    private fun isSessionTimedOut(): Boolean =
        repositorySessionTimedOut.getSessionState().value.let { it != null && it != SessionStateManager.SessionState.SessionActive }

    private suspend fun isReadyToRunAgain():Boolean{
        val timeSinceLastSync = getTimeSinceLastSyncMs()

        // Zero means there is no usable timing, so a sync is allowed; a value of 240000 passes the
        // default threshold of 120000.
        return if(timeSinceLastSync == 0L){
            true
        }else {
            (timeSinceLastSync >= getSyncIntervalMs())
         }
    }

    // Runs one sync under the mutex, only once the sync interval has elapsed.
    suspend fun sync():Boolean{
        var didSync = false
        // The lock covers both the check and the run, so callers sharing the mutex cannot both
        // pass the check and run performSync at the same time.
        mutex.withLock {
            if(isReadyToRunAgain()){
                withContext(dispatcher) {
                    didSync = performSync()
                }
            }
        }
        return didSync
    }

    suspend fun start(){
        var isSessionTimedOut = isSessionTimedOut()
        var isReadyToRunAgain = isReadyToRunAgain()
        while(true){
            if(isReadyToRunAgain && !isSessionTimedOut){
                sync()
                delay(getSyncIntervalMs())
            }else{
                // A negative result, such as 120000 minus 240000, makes delay return at once, and
                // the loop then checks again.
                val timeToWait = getSyncIntervalMs() - getTimeSinceLastSyncMs()
                delay(timeToWait)
            }

            isSessionTimedOut = isSessionTimedOut()
            isReadyToRunAgain = isReadyToRunAgain()
        }
    }
}
