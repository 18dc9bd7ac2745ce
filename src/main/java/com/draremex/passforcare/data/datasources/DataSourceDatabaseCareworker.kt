package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.CareWorkerDbModel
import com.draremex.passforcare.data.datasources.db.PassforcareDatabase

/**
 * Every call goes straight to careWorkerDao with no caching, so calls made in sequence are not
 * wrapped in one transaction.
 */
class DataSourceDatabaseCareworker(private val passforcareDatabase:PassforcareDatabase):CareworkerDataSource {

    override suspend fun countCareWorkersByRole(
        bids: String,
        role: String
    ): Int {
        return passforcareDatabase.careWorkerDao().countCareWorkersByRole(bids, role)
    }

    override suspend fun insertCareWorker(careWorker: CareWorkerDbModel){
        passforcareDatabase.careWorkerDao().insertCareWorker(careWorker)
    }
    override suspend fun getCareWorker(bids: String): CareWorkerDbModel?{
        return passforcareDatabase.careWorkerDao().getCareWorker(bids)
    }
    override suspend fun deleteAll():Int{
        return passforcareDatabase.careWorkerDao().deleteAll()
    }

    override suspend fun deleteCareWorkersByBids(list: List<String>) {
        passforcareDatabase.careWorkerDao().deleteCareWorkersByBids(list)
    }

    /**
     * Loads the whole row to read one column. Returns null when no worker has these bids or its
     * etag is null.
     */
    override suspend fun getCareWorkerWithDocsEtag(bids: String): String? {
        return passforcareDatabase.careWorkerDao().getCareWorker(bids)?.docsEtag
    }

    /**
     * Null either when the worker is missing or when its photoKey is null.
     */
    override suspend fun getPhotoKey(bids:String): String? {
        return passforcareDatabase.careWorkerDao().getCareWorker(bids)?.photoKey
    }

    override suspend fun getRoleSize(role: String):Int{
        return passforcareDatabase.careWorkerDao().getRoleSize(role)
    }

    override suspend fun getRoles(): List<String> {
        return passforcareDatabase.careWorkerDao().getRoles()
    }

    override suspend fun list(): List<CareWorkerDbModel> {
        return passforcareDatabase.careWorkerDao().list()
    }

    override suspend fun setCareWorkerWithDocsEtag(bids: String, etag: String) {
        passforcareDatabase.careWorkerDao().setCareWorkerWithDocsEtag(bids, etag)
    }


}
