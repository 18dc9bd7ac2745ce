/*
 * Records care-worker breaks as journal entries. recordBreak turns the domain request into a
 * network request, queues it for background upload under a work type and stores a local DbBreak
 * row. When the queue later runs that work, PostJournalEntryCallHandler posts the entry and writes
 * the server id back onto the local row found by its date and prompt date. The repository and the
 * handler share the same break data source, so the row must be inserted before the upload can
 * match it. recordBreaksEnabled reads settings to decide whether breaks apply.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.KeyedEntityDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetJournalEntryResponse
import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.PostJournalRequest
import com.draremex.passforcare.domain.repositories.IRepositoryJournal
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import app.data.DbBreak

class RepositoryJournal(
    private val dataSourceSettings: Resettable,
    private val dataSourceQueue: NetQueueDataSource,
    private val dataSourceBackend: NetworkApi,
    private val dataSourceDbRecordBreak: KeyedEntityDataSource,
    private val logger: LoggerRepository,
): IRepositoryJournal {

    /**
     * Built on first access and reused after that, so every queued journal upload shares one
     * handler holding the same backend, break store and logger.
     */
    val postJournalEntryHandler: Lazy<CallHandler> = lazy {
        PostJournalEntryCallHandler(dataSourceBackend, dataSourceDbRecordBreak, logger)
    }

    override suspend fun recordBreaksEnabled(): Boolean {

        // A null result means no settings are stored, and the method then returns false.
        val settings = (dataSourceSettings.reset() as EntitySettings?)

        // Each flag is read through its own reset call; breaks are enabled only if visitsDisplayed
        // is true and enableCareworkerBreaks is exactly true, so a null flag counts as off.
        return settings != null && settings.visitsDisplayed
            && (dataSourceSettings.reset() as EntitySettings?)?.enableCareworkerBreaks == true
    }

    override suspend fun recordBreak(isBreak: Boolean, request: PostJournalRequest): Either<SyncResult2.GenericFailure, Unit> {
        return try {
            val netRequest = request.toNetRequest()

            // The work type string is the key the queue uses to pick the handler that uploads this
            // request.
            dataSourceQueue.enqueueDefault(netRequest, "PostJournalEntryWorkType")

            with(request.requestData) {
                // Id 0 and a null last field are written for the new row; isBreak is stored only
                // locally and is not part of the network request.
                dataSourceDbRecordBreak.insert(
                    DbBreak(0, createdOverride, isBreak, date, itemDetails, null)
                )
            }

            // Any exception from converting, queueing or inserting becomes a Left with its
            // message, and a step that already finished is not undone.
            Either.Right(Unit)
        }
        catch (e: Exception) {
            Either.Left(SyncResult2.GenericFailure(e, "Error adding post journal request to queue.\n${e.message}"))
        }
    }

    companion object

    private class PostJournalEntryCallHandler(
        private val dataSourceBackend: NetworkApi,
        private val dataSourceDbRecordBreak: KeyedEntityDataSource,
        private val logger: LoggerRepository,
    ): CallHandler {
        /**
         * The cast assumes the queue only sends journal requests here; any other type throws
         * ClassCastException.
         */
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            meta: OutboundQueueMetaData,
            paths: Map<String, Any>,
        ) = makeRequest(request as NetPostJournalEntryRequest, meta)

        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String {
            val request = request as NetPostJournalEntryRequest

            // Returns the journalData serialised to JSON with the shared Moshi instance, not an
            // address.
            return NetworkMoshiFactory.moshi.adapter(NetPostJournalEntryRequest.Companion.JournalData::class.java).toJson(request.journalData)
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {

            val request = request as NetPostJournalEntryRequest?
        }


        private suspend fun makeRequest(
            request: NetPostJournalEntryRequest,
            meta: OutboundQueueMetaData,
        ): UploadResult {
            return try {
                with(request.journalData) {
                    val breakDate = date
                    val lastPromptDate = createdOverride
                    val response: NetJournalEntryResponse = dataSourceBackend.postJournalEntry(meta, request)
                    val id = response.id
                    val timeEntryDateCreated = response.created
                    // With no created value the upload still counts as success, but no local row
                    // gets the remote id and nothing is logged.
                    if(timeEntryDateCreated != null)
                    {
                        logger.logWarning("PostJournalEntryCallHandler", buildString {
                            appendLine("Updating Break record with id: $id")
                            appendLine("FOR: breakDate: $breakDate | lastPromptDate: $lastPromptDate")

                            // Sets the remote id on the break with this date and prompt date and
                            // returns the rows changed; the log expects exactly one.
                            val recordsUpdated = dataSourceDbRecordBreak.countByKeys(
                                id = id,
                                date = breakDate,
                                createdOverride = lastPromptDate,
                            )

                            append("$recordsUpdated record updated: Expected 1")
                        })
                    }

                    UploadResult.Success
                }
            } catch (e: PassApiException) {
                // Only PassApiException becomes a Failure with the request path; any other
                // exception propagates to the queue.
                UploadResult.Failure(e, request.path)
            }
        }

        companion object
    }
}
