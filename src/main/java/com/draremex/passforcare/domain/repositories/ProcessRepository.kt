package com.draremex.passforcare.domain.repositories

interface ProcessRepository {
    suspend fun loadProcess(id: String)
    /**
     * Only here do silent default to true and blocking to false; runProcess and executeProcess
     * need both given explicitly.
     */
    suspend fun startProcess(name: String, id: String, title: String, silent: Boolean = true, blocking: Boolean = false, onStep: suspend () -> Unit)
    suspend fun scheduleProcess(name: String, id: String, priority: Int, title: String, message: String, retries: Int)
    suspend fun retryProcess(id: String, name: String, force: Boolean, silent: Boolean)
    suspend fun attachItems(id: String, items: List<*>)
    suspend fun runProcess(name: String, id: String, title: String, silent: Boolean, blocking: Boolean, onStep: suspend () -> Unit)
    suspend fun cancelProcess(id: String)
    suspend fun updateProgress(id: String, progress: Long)
    /**
     * The step lambda comes first here, while most other methods take name or id first.
     */
    suspend fun runStep(step: suspend () -> Unit, id: String, name: String)
    suspend fun executeProcess(name: String, id: String, title: String, silent: Boolean, blocking: Boolean, onStep: suspend () -> Unit)
}
