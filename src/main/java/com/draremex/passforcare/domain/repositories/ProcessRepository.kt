package com.draremex.passforcare.domain.repositories

interface ProcessRepository {
    suspend fun startVisit(username: String, visitId: String, visitName: String, forceUpdate: Boolean, silent: Boolean, block: suspend () -> Unit)
    suspend fun finishVisit(username: String, visitId: String, visitName: String, forceUpdate: Boolean, silent: Boolean, block: suspend () -> Unit)
    suspend fun cancelVisit(username: String, visitId: String, visitName: String, forceUpdate: Boolean, silent: Boolean, block: suspend () -> Unit)
    suspend fun logEvent(name: String, events: List<Pair<String, String>>)
    suspend fun logUseCase(useCase: String, duration: Long)
    suspend fun logEtag(etag: String)
    suspend fun logCall(callId: String)
    suspend fun logDevice(deviceId: String, deviceName: String, isEnabled: Boolean, isTest: Boolean)
    /**
     * The step lambda comes first here, while the visit methods take it last.
     */
    suspend fun measureSyncPerformance(block: suspend () -> Unit, syncId: String, syncName: String)
    suspend fun logRequeueEvent(id: String, type: String, attempt: Int, payload: String, message: String, count: Int)

    /** The PS callers' names: a call that returned data (logCall) or no change (logEtag). */
    suspend fun trackSuccess(callId: String) = logCall(callId)
    suspend fun trackNoChange(callId: String) = logEtag(callId)
}
