/*
 * Forwards every analytics call to each IDataSourceAnalytics it holds, one after another in list
 * order. The three visit methods differ only in the VisitPerformanceType they pass to
 * measureVisit, which hands the caller's block to every source's traceVisitPerformance. The
 * remaining members each relay their arguments to one matching data-source call. The instance
 * keeps no state beyond the list fixed at construction.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.IDataSourceAnalytics
import com.draremex.passforcare.domain.repositories.ProcessRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RepositoryAnalytics(
    repositories: List<IDataSourceAnalytics>
) : ProcessRepository {
    /**
     * Sources receive each call in the order of this list; if it is empty, every method returns
     * without doing anything.
     */
    val dataSourceAnalytics: List<IDataSourceAnalytics> = repositories

    override suspend fun startVisit(
        username: String,
        visitId: String,
        visitName: String,
        forceUpdate: Boolean,
        silent: Boolean,
        block: suspend () -> Unit
    ) {
        measureVisit(
            username = username,
            visitId = visitId,
            visitName = visitName,
            forceUpdate = forceUpdate,
            silent = silent,
            type = IDataSourceAnalytics.VisitPerformanceType.START,
            block = block
        )
    }

    override suspend fun finishVisit(
        username: String,
        visitId: String,
        visitName: String,
        forceUpdate: Boolean,
        silent: Boolean,
        block: suspend () -> Unit
    ) {
        measureVisit(
            username = username,
            visitId = visitId,
            visitName = visitName,
            forceUpdate = forceUpdate,
            silent = silent,
            type = IDataSourceAnalytics.VisitPerformanceType.FINISH,
            block = block
        )
    }

    override suspend fun cancelVisit(
        username: String,
        visitId: String,
        visitName: String,
        forceUpdate: Boolean,
        silent: Boolean,
        block: suspend () -> Unit
    ) {
        measureVisit(
            username = username,
            visitId = visitId,
            visitName = visitName,
            forceUpdate = forceUpdate,
            silent = silent,
            type = IDataSourceAnalytics.VisitPerformanceType.CANCEL,
            block = block
        )
    }

    /**
     * Calls run sequentially, so a source that throws stops the loop and later sources receive
     * nothing. The block is never invoked here directly: with an empty list it never runs, and
     * with two sources it is passed to both.
     */
    private suspend fun measureVisit(
        username: String,
        visitId: String,
        visitName: String,
        forceUpdate: Boolean,
        silent: Boolean,
        type: IDataSourceAnalytics.VisitPerformanceType,
        block: suspend () -> Unit
    ) {
        dataSourceAnalytics.forEach {
            it.traceVisitPerformance(
                username,
                visitId,
                visitName,
                type,
                forceUpdate,
                silent,
                block
            )
        }
    }

    override suspend fun logEvent(name: String, events: List<Pair<String, String>>) {
        dataSourceAnalytics.forEach {
            it.logEvent(name, events)
        }
    }


    /**
     * Starts setProperty in GlobalScope and returns at once, so a non-suspending caller can use
     * it; the work is not tied to the caller's scope or awaited.
     */
    fun tempSetProperty(name: String, value: String) {
        GlobalScope.launch { setProperty(name, value) }
    }

    suspend fun setProperty(name: String, value: String) {
        dataSourceAnalytics.forEach {
            it.logUserProperty(name, value)
        }
    }

    /**
     * Same fire-and-forget launch as tempSetProperty, for setUsername.
     */
    fun tempSetUsername(userName: String) {
        GlobalScope.launch { setUsername(userName) }
    }

    /**
     * Passes the new name to resetAnalytics on each source.
     */
    suspend fun setUsername(userName: String) {
        dataSourceAnalytics.forEach {
            it.resetAnalytics(userName)
        }
    }

    override suspend fun logUseCase(useCase: String, duration: Long) {
        dataSourceAnalytics.forEach {
            it.logTimingEvent(useCase, duration)
        }
    }

    /**
     * Reports the etag as an ETAG_304 result, while logCall below reports its id as SUCCESS_200
     * through the same logCallResult.
     */
    override suspend fun logEtag(etag: String) {
        dataSourceAnalytics.forEach {
            it.logCallResult(IDataSourceAnalytics.CallResult.ETAG_304, etag)
        }
    }

    override suspend fun logCall(callId: String) {
        dataSourceAnalytics.forEach {
            it.logCallResult(IDataSourceAnalytics.CallResult.SUCCESS_200, callId)
        }
    }

    override suspend fun logDevice(deviceId: String, deviceName: String, isEnabled: Boolean, isTest: Boolean) {
        dataSourceAnalytics.forEach {
            it.logDeviceRooted(deviceId, deviceName, isEnabled, isTest)
        }
    }

    /**
     * Argument order differs from traceInitialSync, which takes the id and name before the block.
     */
    override suspend fun measureSyncPerformance(block: suspend () -> Unit, syncId: String, syncName: String) {
        dataSourceAnalytics.forEach {
            it.traceInitialSync(syncId, syncName, block)
        }
    }

    override suspend fun logRequeueEvent(id: String, type: String, attempt: Int, payload: String, message: String, count: Int) {
        dataSourceAnalytics.forEach {
            it.logRequeueRequest(id, type, attempt, payload, message, count)
        }
    }
}
