/*
 * Stores one care-worker session built from login details and hands it out later;
 * initialiseFactory must run before createWorkerSession, which otherwise throws.
 */
package com.draremex.passsystem.clean.domain.model.application

import com.draremex.passsystem.shared.UserCredentials

class CareWorkerSessionFactory {
    /**
     * Null until initialiseFactory runs; each later call replaces the stored session.
     */
    private var careWorkerSession: CareWorkerSession? = null

    fun initialiseFactory(username: String,
                          password: String,
                          userUniqueId: String,
                          officeBid: String,
                          isManager: Boolean,
                          token: String?){
        careWorkerSession = CareWorkerSession(
            userCredentials = UserCredentials(
                username,
                password,
                userUniqueId,
                token
            ),
            officeBid = officeBid,
            isManager = isManager
        )
    }

    fun createWorkerSession() : CareWorkerSession{
        // Returns the same stored instance on every call until the factory is initialised again.
        return careWorkerSession ?: throw IllegalArgumentException("Factory must be primed before calling")
    }
}
