/*
 * Implements CareworkerDataSource by passing every call straight to the care worker DAO of
 * PassforcareDatabase. No method adds caching, validation or mapping, so results, nulls and counts
 * are exactly what the DAO returns. The etag and photo key readers load the whole care worker
 * record by bids and return just one field of it.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.CareWorkerDbModel
import com.draremex.passforcare.data.datasources.db.PassforcareDatabase

/**
 * The database is injected through the constructor, and the DAO is fetched from it again inside
 * each method rather than kept in a field.
 */
class DataSourceDatabaseCareworker(private val passforcareDatabase:PassforcareDatabase):CareworkerDataSource {

    override suspend fun countCareWorkersByRole(
        bids: String,
        role: String
    ): Int {
        return passforcareDatabase.getCareWorkerDao().countCareWorkersByRole(bids, role)
    }

    override suspend fun insertCareWorker(careWorker: CareWorkerDbModel){
        passforcareDatabase.getCareWorkerDao().insertCareWorker(careWorker)
    }
    override suspend fun getCareWorker(bids: String): CareWorkerDbModel?{
        return passforcareDatabase.getCareWorkerDao().getCareWorker(bids)
    }
    override suspend fun deleteAll():Int{
        return passforcareDatabase.getCareWorkerDao().deleteAll()
    }

    override suspend fun deleteCareWorkersByBids(list: List<String>) {
        passforcareDatabase.getCareWorkerDao().deleteCareWorkersByBids(list)
    }

    override suspend fun getCareWorkerWithDocsEtag(bids: String): String? {
        // Returns null both when no worker matches bids and when its docsEtag is null, so a caller
        // cannot tell those two cases apart.
        return passforcareDatabase.getCareWorkerDao().getCareWorker(bids)?.docsEtag
    }

    override suspend fun getPhotoKey(bids:String): String? {
        // Uses the same full-record lookup as the etag reader, so a missing worker gives null
        // rather than an error.
        return passforcareDatabase.getCareWorkerDao().getCareWorker(bids)?.photoKey
    }

    override suspend fun getRoleSize(role: String):Int{
        return passforcareDatabase.getCareWorkerDao().getRoleSize(role)
    }

    override suspend fun getRoles(): List<String> {
        return passforcareDatabase.getCareWorkerDao().getRoles()
    }

    override suspend fun list(): List<CareWorkerDbModel> {
        return passforcareDatabase.getCareWorkerDao().list()
    }

    override suspend fun setCareWorkerWithDocsEtag(bids: String, etag: String) {
        passforcareDatabase.getCareWorkerDao().setCareWorkerWithDocsEtag(bids, etag)
    }


}
