/*
 * Implements ItemDao by passing each call to the temporary observation task DAO, which it fetches
 * from the DaoProvider on every call. getItem returns whatever findFirst gives, or null.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbTempObservationTask

class PassDocumentMetadataStoreImpl(private val passforcareDatabase: DaoProvider): ItemDao {
    override suspend fun getItem(): DbTempObservationTask? {
        return passforcareDatabase.getTempObservationTaskDao().findFirst()
    }

    override suspend fun saveItem(item: DbTempObservationTask) {
        return passforcareDatabase.getTempObservationTaskDao().insert(item)
    }

    override suspend fun deleteAll() {
        return passforcareDatabase.getTempObservationTaskDao().deleteAll()
    }

}
