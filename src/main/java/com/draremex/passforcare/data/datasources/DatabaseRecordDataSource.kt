package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider

/**
 * Care-plan source that delegates each call directly to getCarePlanDao, with no dispatcher switch
 * or caching.
 */
class DatabaseRecordDataSource(
    val database: DaoProvider
) : CarePlanDataSource {
    override suspend fun insertRecord(record: DbCareplan) {
        with(database) {
            getCarePlanDao().insert(record)
        }
    }

    override suspend fun getRecordById(id: String): DbCareplan? {
        return with(database) {
            getCarePlanDao().getById(id)
        }
    }

    override suspend fun getByName(source: String): DbCareplan? {
        return with(database) {
            getCarePlanDao().getByName(source)
        }
    }

    override suspend fun deleteRecord(id: String) {
        with(database) {
            getCarePlanDao().delete(id)
        }
    }

    /**
     * The ids list goes to the DAO as given, including when empty.
     */
    override suspend fun deleteByIds(ids: List<String>) {
        with(database) {
            getCarePlanDao().deleteByIds(ids)
        }
    }

    /**
     * Passes the DAO's Int result through unchanged.
     */
    override suspend fun deleteAll(): Int {
        return with(database) {
            getCarePlanDao().deleteAll()
        }
    }

    override suspend fun list(): List<DbCareplan> {
        return with(database) {
            getCarePlanDao().list()
        }
    }
}
