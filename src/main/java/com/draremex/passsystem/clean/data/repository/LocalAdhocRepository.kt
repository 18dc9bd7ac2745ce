/*
 * Keeps adhoc tasks and the sync ETags of the customer and office task lists on the device. Task
 * reads go through AdhocTaskDataSource, while writes and deletes go to its database, with each
 * entity first converted by AdhocTaskDataSource.toDatabase. The two ETags live in
 * SyncEtagPreferences under fixed keys. The only state the methods share is those two stores, so
 * callers need no call order.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.datasources.AdhocTaskDataSource

class LocalAdhocRepository(
    private val prefs: SyncEtagPreferences,
    private val dataSourceTempAdhocTask: AdhocTaskDataSource
) : LocalAdhocRepositoryInterface {

    companion object {
        /**
         * These strings are the stored preference keys, so changing either one makes ETags saved
         * under the old key unreadable.
         */
        const val KEY_CUSTOMER_ADDHOC_TASKS_ETAG = "LocalOfficeAdhocRepository.KEY_CUSTOMER_ADDHOC_TASKS_ETAG"
        const val KEY_OFFICE_ADDHOC_TASKS_ETAG = "LocalOfficeAdhocRepository.KEY_OFFICE_ADDHOC_TASKS_ETAG"
    }
    
    /**
     * Deletes only the tasks of the given customer bid, going straight to the database.
     */
    override suspend fun deleteAdhocTasksByCustomerBid(customerBid: String) {
        dataSourceTempAdhocTask.database.deleteCustomerTasks(customerBid)
    }

    override suspend fun deleteOfficeAdhocTasks() {
        dataSourceTempAdhocTask.database.deleteOfficeAdhocTasks()
    }

    override suspend fun deleteOfficeAdhocTasksByBids(bids: List<String>) {
        dataSourceTempAdhocTask.database.deleteTasksByBids(bids)
    }

    override suspend fun getCustomerAdHocTasks(customerBid: String): List<AdhocTaskEntity> {
        return dataSourceTempAdhocTask.getCustomerAdHocTasks(customerBid)
    }

    override suspend fun getCustomerAdhocTaskListEtag(): String? {
        return prefs.getString(KEY_CUSTOMER_ADDHOC_TASKS_ETAG)
    }

    override suspend fun getOfficeAdHocTasksByType(types: List<String>): List<AdhocTaskEntity> {
        return dataSourceTempAdhocTask.getOfficeAdHocTasksByType(types)
    }

    override suspend fun getOfficeAdhocTaskListEtag(): String? {
        return prefs.getString(KEY_OFFICE_ADDHOC_TASKS_ETAG)
    }

    override suspend fun getOfficeAdhocTasks(): List<AdhocTaskEntity> {
        return dataSourceTempAdhocTask.getOfficeAdhocTasks()
    }

    /**
     * Converts the entity to its database form before inserting it; insertOfficeAdhocTask below
     * takes the same path.
     */
    override suspend fun insert(adhocTaskEntity: AdhocTaskEntity) {
        dataSourceTempAdhocTask.database.insert(AdhocTaskDataSource.toDatabase(adhocTaskEntity))
    }

    override suspend fun insertAll(adhocTasks: List<AdhocTaskEntity>) {
        // Maps every entity to its database form and copies the result into an ArrayList for a
        // single insertAll call; an empty input list yields an empty ArrayList.
        dataSourceTempAdhocTask.database.insertAll(ArrayList(adhocTasks.map { AdhocTaskDataSource.toDatabase(it) }))
    }

    override suspend fun insertOfficeAdhocTask(adhocTaskEntity: AdhocTaskEntity) {
        dataSourceTempAdhocTask.database.insert(AdhocTaskDataSource.toDatabase(adhocTaskEntity))
    }

    /**
     * A null etag is passed through unchanged, while the office setter accepts only non-null
     * values.
     */
    override suspend fun setCustomerAdhocTaskListEtag(etag: String?) {
        prefs.insert(KEY_CUSTOMER_ADDHOC_TASKS_ETAG, etag)
    }

    override suspend fun setOfficeAdhocTaskListEtag(etag: String) {
        prefs.insert(KEY_OFFICE_ADDHOC_TASKS_ETAG, etag)
    }

    override suspend fun getCustomerAdHocTasks(
        type: List<String>,
        customerBid: String
    ): List<AdhocTaskEntity> {
        // The type list is passed as the adhocTaskIds argument of the data source call.
        return  dataSourceTempAdhocTask.getCustomerAdHocTasks(adhocTaskIds = type, customerBid = customerBid)
    }
}
