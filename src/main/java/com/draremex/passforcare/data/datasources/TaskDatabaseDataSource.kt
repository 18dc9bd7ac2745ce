package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import app.data.DbAdhocTask

/**
 * The adhoc task table (customer and office adhoc tasks) through the Room AdhocTaskDao.
 */
class TaskDatabaseDataSource(passforcareDatabase: DaoProvider) : AdhocTaskDao {
    private val database = passforcareDatabase

    override suspend fun insertAll(adhocTaskList: ArrayList<DbAdhocTask>) {
        database.getAdhocTaskDao().insertAdhocTasks(adhocTaskList)
    }

    override suspend fun getAll(): List<DbAdhocTask> {
        return database.getAdhocTaskDao().getAllAdhocTasks()
    }

    override suspend fun deleteAll() {
        database.getAdhocTaskDao().deleteAll()
    }

    override suspend fun deleteOfficeAdhocTasks() {
        database.getAdhocTaskDao().deleteOfficeAdhocTasks()
    }

    override suspend fun getByCustomer(customerBid: String): List<DbAdhocTask> {
        return database.getAdhocTaskDao().getAdhocTasksByCustomerBid(customerBid)
    }

    /**
     * bids are customer bids: every adhoc task of those customers is removed.
     */
    override suspend fun deleteByBids(bids: List<String>) {
        database.getAdhocTaskDao().deleteAdhocTasksByCustomerBids(bids)
    }

    /**
     * bids are adhoc task types; only that customer's tasks of those types are returned.
     */
    override suspend fun getByBidsAndCustomer(bids: List<String>, customerBid: String): List<DbAdhocTask> {
        return database.getAdhocTaskDao().getAdhocTasksByTypesAndCustomer(bids, customerBid)
    }

    override suspend fun insert(adhocTask: DbAdhocTask) {
        database.getAdhocTaskDao().insertAdhocTask(adhocTask)
    }

    override suspend fun getOfficeAdhocTasksByType(taskTypes: List<String>): List<DbAdhocTask> {
        return database.getAdhocTaskDao().getOfficeAdhocTasksByTypes(taskTypes)
    }

    override suspend fun getOfficeAdhocTasks(): List<DbAdhocTask> {
        return database.getAdhocTaskDao().getOfficeAdhocTasks()
    }

    override suspend fun deleteCustomerTasks(customerBid: String) {
        database.getAdhocTaskDao().deleteAdhocTasksByCustomerBid(customerBid)
    }

    /**
     * bids are document template bids (the tasks' docTypeBid).
     */
    override suspend fun deleteTasksByBids(bids: List<String>) {
        database.getAdhocTaskDao().deleteAdhocTasksByTemplateBids(bids)
    }
}
