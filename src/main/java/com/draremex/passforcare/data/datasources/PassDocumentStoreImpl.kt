/*
 * Implements UserProfileDao on top of the temporary ad hoc observation task DAO. Each call fetches
 * that DAO from the DaoProvider: profiles are read with getFirstAdHocTask, saved with insert and
 * cleared with deleteAll.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbTempObservationAdHocTask

class PassDocumentStoreImpl(private val passforcareDatabase: DaoProvider) : UserProfileDao {

    override suspend fun getProfile(): DbTempObservationAdHocTask? {
        return passforcareDatabase.getTempObservationAdHocTaskDao().getFirstAdHocTask()
    }

    override suspend fun saveProfile(profile: DbTempObservationAdHocTask) {
        passforcareDatabase.getTempObservationAdHocTaskDao().insert(profile)
    }

    override suspend fun clearProfile() {
        passforcareDatabase.getTempObservationAdHocTaskDao().deleteAll()
    }

}
