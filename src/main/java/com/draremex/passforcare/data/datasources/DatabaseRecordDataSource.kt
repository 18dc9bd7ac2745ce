/*
 * Care plan data source that passes each call straight to getCarePlanDao of the DaoProvider.
 * Lookups and deletes are keyed by customer uuid, except get, which looks up by customer bid.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbCareplan
import com.draremex.passforcare.data.datasources.db.DaoProvider

class DatabaseRecordDataSource(
    val database: DaoProvider
) : CarePlanDataSource {
    override suspend fun insert(record: DbCareplan) {
        with(database) {
            getCarePlanDao().insert(record)
        }
    }

    override suspend fun getByCustomerUuid(id: String): DbCareplan? {
        return with(database) {
            getCarePlanDao().findByCustomerUuid(id)
        }
    }

    /**
     * The source argument is used as the customer bid.
     */
    override suspend fun get(source: String): DbCareplan? {
        return with(database) {
            getCarePlanDao().findByCustomerBid(source)
        }
    }

    override suspend fun delete(id: String) {
        with(database) {
            getCarePlanDao().deleteByCustomerUuid(id)
        }
    }

    override suspend fun deleteByUuids(ids: List<String>) {
        with(database) {
            getCarePlanDao().deleteByCustomerUuids(ids)
        }
    }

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
