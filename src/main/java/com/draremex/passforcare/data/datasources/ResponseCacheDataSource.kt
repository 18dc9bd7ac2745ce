/*
 * Stores and fetches DbSupportingData rows through the supporting-data DAO. deleteAll clears the
 * rows and passes back the Int the DAO returns.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbSupportingData
import com.draremex.passforcare.data.datasources.db.DaoProvider

class ResponseCacheDataSource constructor(
    private val passforcareDatabase: DaoProvider,
) : SimpleEntityDataSource {

    override suspend fun insert(entity: DbSupportingData) {
         passforcareDatabase.getSupportingDataDao().insertSupportingData(entity)
    }

    override suspend fun getById(id: String): DbSupportingData? {
        // The id given here is matched as a task id by getSupportingDataByTaskId.
        return passforcareDatabase.getSupportingDataDao().getSupportingDataByTaskId(id)
    }

    override suspend fun deleteAll(): Int {
        return passforcareDatabase.getSupportingDataDao().deleteAll()
    }

}
