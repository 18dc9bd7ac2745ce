package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbTempObservationTask

class PassDocumentMetadataStoreImpl(private val passforcareDatabase: DaoProvider): ItemDao {
    override suspend fun getItem(): DbTempObservationTask? {
        return passforcareDatabase.getSyncDao().getItem()
    }

    override suspend fun saveItem(item: DbTempObservationTask) {
        return passforcareDatabase.getSyncDao().saveItem(item)
    }

    override suspend fun deleteAll() {
        return passforcareDatabase.getSyncDao().deleteAll()
    }

}
