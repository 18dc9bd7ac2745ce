/*
 * Keeps care worker data and its sync bookkeeping on the device, split across two stores. Worker
 * rows, which carry the per-worker docs etag and photo key, go through the care worker data
 * source. The list etag, sync timestamps and list filter live in SyncEtagPreferences under the
 * companion keys. Entities cross into and out of the database only through the two top-level
 * mappers at the end of the file. Timestamps are written with DateTime.toString and read back with
 * DateTime.parse, so a stored value has to come from the matching setter to be read correctly.
 */
package com.draremex.passsystem.clean.data.repository

import app.data.DbCareworker as CareworkerDbModel
import com.draremex.passforcare.data.datasources.CareworkerDataSource
import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalCareWorkerRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkersFilterSetup
import org.joda.time.DateTime

class LocalCareWorkerRepository(
    private val dataSourceDatabaseCareworker: CareworkerDataSource,
    private val prefs: SyncEtagPreferences
) : LocalCareWorkerRepositoryInterface {

    /**
     * Preference keys share one class-name prefix so that they stay distinct from other entries in
     * the same preferences.
     */
    companion object {
        const val CAREWORKERS_LAST_SYNC = "LocalCareWorkerRepository.KEY_CAREWORKERS_LAST_SYNC"
        /**
         * This is a prefix rather than a full key: the worker id is appended, so worker "w1" is
         * stored under "...KEY_CAREWORKER_LAST_SYNC_w1".
         */
        const val CAREWORKER_LAST_SYNC = "LocalCareWorkerRepository.KEY_CAREWORKER_LAST_SYNC_"
        const val KEY_CARE_WORKERS_LIST_ETAG = "LocalCareWorkerRepository.KEY_CARE_WORKERS_LIST_ETAG"
        const val KEY_CAREWORKER_FILTER = "LocalCareWorkerRepository.KEY_CAREWORKER_FILTER"
        const val KEY_CAREWORKER_GROUP_BY_ROLE = "LocalCareWorkerRepository.KEY_CAREWORKER_GROUP_BY_ROLE"
    }

    /**
     * Returns null both when the row is missing and when the row has no etag, so callers cannot
     * tell the two cases apart.
     */
    override suspend fun getCareWorkerWithDocsEtag(bid: String): String? {
        return dataSourceDatabaseCareworker.getCareWorker(bid)?.careWorkerWithDocsEtag
    }

    override suspend fun setCareWorkerWithDocsEtag(bid: String, etag: String) {
        // The etag is a column of the care worker row; with no row there is nothing to update.
        dataSourceDatabaseCareworker.getCareWorker(bid)?.let { dataSourceDatabaseCareworker.save(it.copy(careWorkerWithDocsEtag = etag)) }
    }

    override suspend fun getCareWorkers(): List<CareWorkerEntity> {
        return dataSourceDatabaseCareworker.list().map { it.toCareWorkerEntity() }
    }

    /**
     * Performs the same lookup and mapping as getCareWorker.
     */
    override suspend fun getCareWorkerLiteDetails(careworkerBid: String): CareWorkerEntity? {
        return dataSourceDatabaseCareworker.getCareWorker(careworkerBid)?.toCareWorkerEntity()
    }

    override suspend fun insertCareWorkerDetails(careWorkerEntity: CareWorkerEntity) {
        dataSourceDatabaseCareworker.save(careWorkerEntity.toDbCareworker())
    }

    override suspend fun getCareWorkersListEtag(): String? {
       return prefs.getString(KEY_CARE_WORKERS_LIST_ETAG)
    }

    override suspend fun setCareWorkersListEtag(etag: String) {
        prefs.insert(KEY_CARE_WORKERS_LIST_ETAG, etag)
    }

    override suspend fun getRoleSize(role: String): Int {
        return dataSourceDatabaseCareworker.count(role)
    }

    override suspend fun getCareWorker(bid: String): CareWorkerEntity? {
        return dataSourceDatabaseCareworker.getCareWorker(bid)?.toCareWorkerEntity()
    }

    /**
     * Only the per-worker last-sync key is removed; the worker's database row is left in place.
     */
    override suspend fun deleteCareWorkerByBidFromPrefs(workerId: String) {
        prefs.delete(CAREWORKER_LAST_SYNC + workerId)
    }

    /**
     * Null entries are dropped and a null list becomes empty, so deleteAll always receives a
     * non-null list of non-null bids.
     */
    override suspend fun deleteCareWorkersByBids(bids: List<String?>?) {
        dataSourceDatabaseCareworker.deleteAll(bids.orEmpty().filterNotNull())
    }

    /**
     * Joda DateTime.parse reads the ISO-8601 text written by setCareWorkerLastSync and throws if
     * the stored string is malformed; a missing key yields null.
     */
    override suspend fun getCareWorkerLastSync(workerId: String): DateTime? {
        return prefs.getString(CAREWORKER_LAST_SYNC + workerId)?.let {
            DateTime.parse(it)
        }
    }

    override suspend fun setCareWorkerLastSync(workerId: String, lastUpdatedTime: DateTime) {
        prefs.insert(CAREWORKER_LAST_SYNC + workerId, lastUpdatedTime.toString())
    }

    /**
     * Works like getCareWorkerLastSync but uses the single key shared by the whole list.
     */
    override suspend fun getCareWorkersLastSync(): DateTime? {
        return prefs.getString(CAREWORKERS_LAST_SYNC)?.let {
            DateTime.parse(it)
        }
    }

    override suspend fun getPhotoKey(careWorkerBid: String): String? {
        return dataSourceDatabaseCareworker.getCareworkerPhotoKey(careWorkerBid)
    }

    override suspend fun setPhotoKey(careWorkerBid: String, photoKey: String) {
        dataSourceDatabaseCareworker.updatePhotoKey(careWorkerBid,  photoKey)
    }

    override suspend fun setCareWorkersLastSync(lastUpdatedTime: DateTime) {
        prefs.insert(CAREWORKERS_LAST_SYNC, lastUpdatedTime.toString())
    }

    override suspend fun getAllRoles(): List<String> {
        return dataSourceDatabaseCareworker.getRoles()
    }

    /**
     * The filter is rebuilt from two separate preference keys that setFilter writes together.
     */
    override suspend fun getFilter(): CareWorkersFilterSetup {
        return CareWorkersFilterSetup(
            role = prefs.getString(KEY_CAREWORKER_FILTER),
            groupByRole = prefs.getBoolean(KEY_CAREWORKER_GROUP_BY_ROLE)
        )
    }

    override suspend fun setFilter(filter: CareWorkersFilterSetup) {
        prefs.insert(KEY_CAREWORKER_FILTER, filter.role)
        prefs.insert(KEY_CAREWORKER_GROUP_BY_ROLE, filter.groupByRole)
    }
}

/**
 * The arguments are positional, so their order must match the CareWorkerEntity constructor's
 * parameter order exactly; reordering fields there silently mismatches values here.
 */
fun CareworkerDbModel.toCareWorkerEntity(): CareWorkerEntity {
    return CareWorkerEntity(
        access,
        bid,
        careWorkerWithDocsEtag,
        email,
        firstName,
        lastsync,
        mobile,
        modified,
        photoKey,
        role,
        status,
        surname,
        tel,
        title,
        "STILL MISSING"
    )
}

/**
 * Each database column is taken from the entity field of the same name; the entity's final
 * positional value from toCareWorkerEntity has no column here and is not stored.
 */
fun CareWorkerEntity.toDbCareworker(): CareworkerDbModel {
    return CareworkerDbModel(
        access = access,
        bid = bid,
        careWorkerWithDocsEtag = careWorkerWithDocsEtag,
        email = email,
        firstName = firstName,
        lastsync = lastsync,
        mobile = mobile,
        modified = modified,
        photoKey = photoKey,
        role = role,
        status = status,
        surname = surname,
        tel = tel,
        title = title
    )
}
