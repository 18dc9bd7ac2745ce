/*
 * Gives callers one entry point to the SQLite open helper, to suspending work run inside a
 * transaction, and to the DAO for each table; the interface leaves to implementations how DAO
 * instances are created and shared.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Access to the database's open helper, transactions and DAOs.
 */
interface DaoProvider {
    /**
     * Direct access to the underlying SQLite helper, bypassing the DAOs.
     */
    val openHelper: SupportSQLiteOpenHelper

    /**
     * Suspends until block finishes and returns its value as R; how the transaction is begun,
     * committed or rolled back is up to the implementation.
     */
    suspend fun <R> runInTransaction(block: suspend () -> R): R

    fun getAdhocTaskDao(): AdhocTaskDao

    fun getBreakDao(): BreakDao

    fun getDocumentTemplateDao(): DocumentTemplateDao

    fun getTaskDao(): TaskDao

    fun getCommunicationDao(): CommunicationDao

    fun getCommunicationReadDao(): CommunicationReadDao

    fun getRequestQueueDao(): RequestQueueDao

    fun getTagInDao(): TagInDao

    fun getCarePlanDao(): CarePlanDao

    fun getCareWorkerDao(): CareWorkerDao

    fun getBookingDao(): BookingDao

    fun getSupportingDataDao(): SupportingDataDao

    fun getTempObservationAdHocTaskDao(): TempObservationAdHocTaskDao

    fun getTempObservationTaskDao(): TempObservationTaskDao

    fun getPpeStockDao(): PpeStockDao

    fun getCustomerDao(): CustomerDao

    fun getPendingTaskUploadDao(): PendingTaskUploadDao

    fun getDocumentDao(): DocumentDao
}
