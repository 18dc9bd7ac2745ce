/*
 * Keeps the local customer store in step with the back end and serves customer data,
 * communications, care plans, adhoc tasks and About Me details to the rest of the app. Each
 * network call goes through repositoryInvoker and comes back as an Either whose Left holds a
 * SyncResult2. NoChangeFailure is handled apart from other failures, and in several paths its
 * attached data is still used as a valid response. A list sync in fetchCustomers compares server
 * and local bids, deletes rows, and fully refreshes new or changed customers through
 * updateFullCustomer and processCustomerFull; comparePostSyncBidsHash then checks an MD5 of the
 * stored bids against a saved value. Outbound customer updates are queued under a work type and
 * sent later by the nested CustomerUpdateCallHandler, to which prepare, getRequestJson and handle
 * delegate.
 */
package com.draremex.passforcare.data.repositories

import app.data.OutboundQueueMetaData
import androidx.collection.ArraySet
import arrow.core.Either
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.CommunicationsReadDataSource
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.Visibility
import com.draremex.passforcare.data.utils.HashType
import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.CommunicationUserTarget
import com.draremex.passforcare.domain.entities.CustomerDetailsResponse
import com.draremex.passforcare.domain.entities.CustomerFullRequest
import com.draremex.passforcare.domain.entities.CustomerFullResponse
import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.entities.CustomerWithDocumentsRequest
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsResponse
import com.draremex.passforcare.domain.entities.EntityCommunication
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.OwnerType
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.SyncStatus
import com.draremex.passforcare.domain.repositories.handleSyncResponse
import com.draremex.passforcare.domain.repositories.reportSyncError
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.usecases.customer.CustomerResult
import com.draremex.passforcare.data.models.NetCustomerFullResponse
import com.draremex.passforcare.data.models.NetCustomerLite
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsRequest
import com.draremex.passforcare.data.models.NetCustomerDetailsRequest
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.usecases.customer.CustomerFilter
import com.draremex.passforcare.domain.usecases.customer.CustomerStatus as CustomerStatusFilter
import com.draremex.passsystem.clean.utils.HashUtils as Hash
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.mapping.DateTimeUtils
import app.mapping.adhocTaskToDb
import app.mapping.customerUpdateToNet
import app.mapping.dbAdhocTaskToDomain
import app.mapping.dbCommunicationToEntity
import app.mapping.dbCustomerToEntity
import app.mapping.customerDetailsToDb
import app.mapping.netCustomerDetailsToDomain
import app.mapping.toDocumentRecord
import app.mapping.dbCustomerToLite
import app.mapping.netAdhocTaskToDomain
import app.mapping.statusFromString
import app.data.DbCareplan
import app.data.DbCommunication
import app.data.DbCommunicationsRead
import org.joda.time.DateTime
import org.json.JSONObject
import app.domain.mfa.CustomerPreferencesStore

/**
 * Repository behind CustomerRepository, combining the network API, several DAOs and data sources,
 * and preference stores. Blocking DB batches and document work are wrapped in
 * withContext(ioDispatcher). The dispatcher defaults to Dispatchers.IO, but callers can pass
 * another one.
 */
class RepositoryCustomer(
    private val dataSourceBackend: NetworkApi,
    internal val dataSourceDatabaseCustomer: IDataSourceDatabaseCustomer,
    internal val dataSourceDatabaseAdhocTask: AdhocTaskDao,
    internal val dataSourceDatabaseCommunication: CommunicationDataSource,
    private val dataSourceDatabaseCommunicationsRead: CommunicationsReadDataSource,
    private val dataSourceDatabaseCareplan: CarePlanDataSource,
    private val dataSourceDatabaseDocument: DocumentDataSource,
    private val repositoryDocuments: DocumentRepository,
    private val logger: LoggerRepository,
    internal val dataSourceCustomerSharedPreferences: CustomerDataSource,
    private val dataSourceQueue: NetQueueDataSource,
    private val dataSourceCustomerPreferences: CustomerPreferencesStore,
    private val repositoryDocumentMigration: CacheRepository,
    private val dataStorePrefs: IDataStorePreferencesUserDetails,
    private val dataSourceSettings: Resettable,
    private val dataSourceRuntimeSettings: SyncStateDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): CustomerRepository {
    /**
     * App registers it under "PostCustomerWorkType".
     */
    val postCustomerHandler = lazy { CustomerUpdateCallHandler(dataSourceBackend) }

    /**
     * All three queue callbacks share the one lazily built handler. It is created on the first
     * call to any of them and reused afterwards.
     */
    override suspend fun prepare(request: NetQueueBasePostRequest?) = postCustomerHandler.value.prepare(request)

    /**
     * Only the request's requestData is serialised. A request that is not a
     * NetCustomerUpdateRequest makes the cast throw ClassCastException.
     */
    override suspend fun getRequestJson(request: NetQueueBasePostRequest): String =
        postCustomerHandler.value.getRequestJson(request)

    /**
     * Posts the update through the handler. A PassApiException becomes UploadResult.Failure
     * carrying the request path, and any other exception propagates to the caller.
     */
    override suspend fun handle(
        request: NetQueueBasePostRequest,
        requestToken: OutboundQueueMetaData,
        headers: Map<String, Any>
    ): UploadResult = postCustomerHandler.value.handle(request, requestToken, headers)

    /**
     * Fetches a customer's care plan from the back-end.
     *
     * The care plan is stored into the DB and then returned.
     */
    suspend fun fetchAndStoreCarePlan(
        accessToken: String,
        customer: CustomerLite,
        cpVersion: String,
    ): Either<SyncResult2, JSONObject> {
        // A failed fetch yields a Left holding a SyncResult2, which the when below returns
        // unchanged.
        val result = repositoryInvoker({ it }, true) {
            dataSourceBackend.getCustomerCarePlan(accessToken, customer.bid, cpVersion)
        }

        // Unwraps the response. On a Left the method returns before touching the DB, so an earlier
        // stored care plan stays as it was.
        val json = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return Either.Left(result.value)
        }

        // The row is keyed by the customer's uuid and bid, with the third column null. The review
        // date comes from the CustomerLite argument, not from the response.
        dataSourceDatabaseCareplan.insert(
            DbCareplan(
                customer.uuid,
                customer.bid,
                null,
                json.toString(),
                customer.careplanReviewDate
            )
        )

        // Returns the same JSONObject whose string form was just stored.
        return Either.Right(json)
    }

    /**
     * Fetches and stores (DB) a customer's list of communications.
     */
    suspend fun syncCommunications(
        accessToken: String,
        ownerBid: String,
        customerUuid: String
    ) {
        // Asks for the customer's messages, passing the customers owner type and the fixed
        // argument 100.
        val result = repositoryInvoker({ it }, true) {
            dataSourceBackend.getMessages(accessToken, ownerBid, OwnerType.CUSTOMERS.serializedName, 100)
        }

        val invoke = when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                val exception = result.value

                // NoChangeFailure returns silently, and any other failure is logged first. Either
                // way nothing below runs, so no unread-status record or message rows are written.
                if (exception !is SyncResult2.NoChangeFailure) {
                    logger.error(
                        RepositoryCustomer::class.java.name,
                        exception.message ?: exception.toString()
                    )
                }
                return
            }
        }

        // The unread-status record is added only after a successful fetch, before the messages are
        // stored.
        addCommunicationsUnreadStatusIfNew(accessToken, customerUuid)

        // Created and modified times are parsed with a millisecond pattern into nullable values.
        // Visibility is matched on the exact enum name, so "MANAGERS" gives Visibility.MANAGERS,
        // while "managers" or a missing value falls back to UNKNOWN.
        val dbMessages = invoke.messages.map { message ->
            DbCommunication(
                message.messageId,
                message.messageBid,
                message.authorDisplayName,
                DateTimeUtils.parseNullableDateTime(
                    message.created,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS"
                ),
                DateTimeUtils.parseNullableDateTime(
                    message.modified,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS"
                ),
                message.content,
                Visibility.values().find { it.name == message.visibility }
                    ?: Visibility.UNKNOWN,
                ownerBid,
                message.authorUsername
            )
        }

        // The mapped list is handed to the DAO as a new ArrayList. What happens to existing rows
        // with the same keys is up to the DAO.
        dataSourceDatabaseCommunication.insertAll(ArrayList(dbMessages))
    }

    /**
     * Date from which communications count as unread, based on the configured read age.
     */
    suspend fun getCommunicationsUnReadDateDelta(): DateTime {
        // Settings are read through reset() and cast to EntitySettings?. A null result, or a null
        // commsReadConfig, leaves config null.
        val config = (dataSourceSettings.reset() as EntitySettings?)?.commsReadConfig

        // With ageInHoursToConsiderRead = 24, the result is now minus 24 hours. With no config,
        // the result is now itself.
        return config?.let {
            DateTime.now().minusHours(it.ageInHoursToConsiderRead)
        } ?: DateTime.now()
    }

    /**
     * Handles the Left from a full-customer fetch. NoChangeFailure stamps the last-sync time for
     * the bid, and every other failure is logged and then passed to reportSyncError.
     */
    suspend fun onGetFullCustomerError(failure: SyncResult2, customerBid: String) {
        when (failure) {
            /**
             * Nothing changed remotely: record the sync date so the customer is not fetched again
             * straight away.
             */
            is SyncResult2.NoChangeFailure -> {
                val newDate = DateTime.now()
                dataSourceCustomerSharedPreferences.setCustomerLastSync(customerBid, newDate)
            }
            else -> {
                // The log entry uses the failure's message, or its toString when the message is
                // null.
                logger.error(
                    RepositoryCustomer::class.java.name,
                    failure.message ?: failure.toString()
                )

                reportSyncError(logger, failure)
            }
        }
    }

    /**
     * Stores the full customer response locally.
     */
    suspend fun processCustomerFull(
        customerFull: NetCustomerFullResponse,
        accessToken: String,
        documentIds: MutableSet<String>,
        fetchDocumentsRecursively: Boolean
    ) {
        // The bid keys the customer row, documents, communications and adhoc tasks. The uuid is
        // used for the care-plan row and the communications unread record.
        val bid: String = customerFull.details.bid
        val uuid = customerFull.details.uuid

        // Details are mapped net to domain to DB. The copy then overrides the four version markers
        // from the top-level response and sets hasSyncedCareplan, the flag that the has*Synced
        // checks and the unsynced-customer filters in fetchCustomers read.
        val entity = customerDetailsToDb(netCustomerDetailsToDomain(customerFull.details))

        dataSourceDatabaseCustomer.insertCustomer(
            entity.copy(
                modified = customerFull.modified,
                detailsModified = customerFull.detailsModified,
                cpVersion = customerFull.cpVersion,
                commsLastModified = customerFull.commsLastModified,
                hasSyncedCareplan = true
            )
        )

        val ownerType = OwnerType.CUSTOMERS.serializedName
        // Documents for this owner are written in one batch on the IO dispatcher, tagged with the
        // CUSTOMER owner type and the bid.
        withContext(ioDispatcher) {
            dataSourceDatabaseDocument.insertAllForOwner(
                customerFull.documents.map { it.toDocumentRecord(ownerType, bid) },
                DocumentOwnerType.CUSTOMER,
                bid
            )
        }

        // syncCommunications logs or ignores its own failures and returns normally, so processing
        // carries on even when messages could not be fetched.
        syncCommunications(accessToken, bid, uuid)

        // Update the ID record in memory re the docs we will retrieve.
        documentIds.addAll(customerFull.documents.map { it.templateVersionUuid })

        // Templates are fetched here only when recursion is on and at least one id has been
        // collected. updateFull passes true, but updateFullCustomers passes false, so during a
        // list sync the ids only pile up in the shared set. For example, three customers with two
        // templates each leave up to six ids gathered but not fetched.
        if (fetchDocumentsRecursively && documentIds.isNotEmpty()) {
            repositoryDocuments.fetchDocumentTemplates(
                accessToken,
                documentIds.toList()
            )
        }

        // Unlike getAdhocTasks, no deleteCustomerTasks call comes before this insert.
        dataSourceDatabaseAdhocTask.insertAll(ArrayList(customerFull.adhoc.map {
            adhocTaskToDb(netAdhocTaskToDomain(it), bid)
        }))

        // With no care plan in the response the method returns here. Everything above has already
        // been stored, and only the care-plan row is skipped.
        val cpJson = customerFull.careplan?.toString() ?: return
        val reviewDate = customerFull.details.careplanReviewDate

            dataSourceDatabaseCareplan.insert(
                DbCareplan(
                    uuid,
                    bid,
                    null,
                    cpJson,
                    reviewDate
                )
            )
    }

    /**
     * Fetches a customer's full record and stores it locally.
     */
    suspend fun updateFullCustomer(
        customerBid: String,
        accessToken: String,
        documentIds: MutableSet<String>,
        fetchDocumentsRecursively: Boolean,
        callback: suspend(failure: SyncResult2) -> Unit
    ) {
        // Builds the request from the token and bid for getFullBlock.
        val request = CustomerFullRequest(accessToken, customerBid)
        val resultFull = repositoryInvoker({ it }, true) {
            getFullBlock(dataSourceBackend, request)
        }

        val customerFull: NetCustomerFullResponse? = when (resultFull) {
            is Either.Right -> resultFull.value
            is Either.Left -> {
                val failure = resultFull.value

                // A NoChangeFailure still carries a full response in data, which is cast and
                // processed like a success. The cast throws if data holds any other type.
                if (failure is SyncResult2.NoChangeFailure) {
                    failure.data as NetCustomerFullResponse
                } else {
                    // Any other failure is recorded through onGetFullCustomerError and then passed
                    // to the caller's callback. Nothing is processed afterwards.
                    onGetFullCustomerError(failure, customerBid)
                    callback(failure)
                    null
                }
            }
        }

        if (customerFull != null) {
            processCustomerFull(customerFull, accessToken, documentIds, fetchDocumentsRecursively)
        }
    }

    /**
     * Runs a full update for each of the given customers on the IO dispatcher.
     */
    private suspend fun updateFullCustomers(
        customers: Set<CustomerLite>,
        accessToken: String,
        callback: suspend (bid: String, failure: SyncResult2) -> Unit = { _, _ -> }
    ) {
        // Customers are updated one after another inside a single IO context. They share one
        // documentIds set, and each failure reaches the callback with that customer's bid. The
        // default callback does nothing.
        withContext(ioDispatcher) {
            val documentIds = ArraySet<String>()

            customers.forEach { customer ->
                updateFullCustomer(
                    customer.bid,
                    accessToken,
                    documentIds,
                    false
                ) { callback(customer.bid, it) }
            }
        }
    }

    /**
     * Reads every stored row and maps it, without any network call.
     */
    override suspend fun getAllLocalCustomers(): List<EntityCustomer> {
        return dataSourceDatabaseCustomer.getAllCustomers().map { dbCustomerToEntity(it) }
    }

    /**
     * Rows are mapped before distinctUntilChanged, so a new DB emission whose mapped list equals
     * the previous one is dropped.
     */
    override fun getManagerCommunicationsFlow(officeBid: String): Flow<List<EntityCommunication>> {
        return dataSourceDatabaseCommunication.observeCustomerComms(officeBid).map {
            it.map { dbCommunicationToEntity(it) }
        }.distinctUntilChanged()
    }

    /**
     * Initialise a user's customer communications check status.
     *
     * Adds an unread-status record for each local customer once, then flags this as done.
     */
    override suspend fun initialiseUnreadCustomerCommunications(officeUuid: String) {
        if (dataSourceRuntimeSettings.isFirstRun()) return

        // addCommunicationsUnreadStatusIfNew skips customers that already have a record, so a
        // repeated pass adds nothing twice. finishSync then records the pass as done.
        dataSourceDatabaseCustomer.getAllCustomers().map { dbCustomerToLite(it) }
            .forEach {
                this.addCommunicationsUnreadStatusIfNew(officeUuid, it.uuid)
            }

        // Ensure to flip the unread flag.
        dataSourceRuntimeSettings.finishSync()
    }

    /**
     * Runs a full update of one customer; any exception is passed to the callback as a failure.
     */
    override suspend fun updateFull(
        customerBid: String,
        accessToken: String,
        callback: suspend(result: SyncResult2) -> Unit
    ) {
        // Exceptions thrown anywhere in the update become GenericFailure through the callback.
        // Failures returned as a Left reach the same callback from inside updateFullCustomer.
        try {
            // A fresh id set per call, together with fetchDocumentsRecursively = true, means this
            // customer's templates are fetched at the end of processCustomerFull.
            val docIds = ArraySet<String>()

            updateFullCustomer(
                customerBid,
                accessToken,
                docIds,
                true,
                callback
            )
        } catch (e: Exception) {
            callback(SyncResult2.GenericFailure(e))
        }
    }

    override suspend fun getStoredCareplanHash(customerBid: String): String {
        // A missing customer or a null cpVersion gives an empty string. Otherwise the version's
        // toString is returned.
        return dataSourceDatabaseCustomer.getCustomerByBid(customerBid)?.cpVersion?.toString() ?: ""
    }

    override suspend fun hasCustomerCareplanVersionSynced(customerBid: String): Boolean {
        // A customer with no stored row counts as not synced.
        val dbCustomer = dataSourceDatabaseCustomer.getCustomerByBid(customerBid) ?: return false

        return dbCustomer.hasSyncedCareplan
    }

    /**
     * Save a customer communication to local DB.
     */
    override suspend fun saveCommunication(communication: EntityCommunication) {
        // The target maps one to one onto Visibility. Because the when covers all three values,
        // adding a value to CommunicationUserTarget stops this from compiling until it is mapped.
        val saveComm = DbCommunication(
            communication.id,
            communication.bid,
            communication.ownerDisplayName,
            communication.created,
            communication.modified,
            communication.content,
            when (communication.target) {
                CommunicationUserTarget.MANAGERS -> Visibility.MANAGERS
                CommunicationUserTarget.ALL -> Visibility.ALL
                CommunicationUserTarget.UNKNOWN -> Visibility.UNKNOWN
            },
            communication.ownerBid,
            communication.authorUsername
        )

        dataSourceDatabaseCommunication.insertComm(saveComm)
    }

    override suspend fun getCustomerLastSyncElapsed(): Long? {
        return dataSourceCustomerSharedPreferences.getCustomerLastSyncElapsed()
    }

    override suspend fun hasCustomerDetailsSynced(customerBid: String): Boolean {
        val dbCustomer = dataSourceDatabaseCustomer.getCustomerByBid(customerBid) ?: return false

        return dbCustomer.hasSyncedCareplan
    }

    override fun getCommunicationsFlow(bid: String): Flow<List<EntityCommunication>> {
        // Same mapping and de-duplication as the office flow, but limited to one owner's
        // communications.
        return dataSourceDatabaseCommunication.observeComms(bid).map {
            it.map { dbCommunicationToEntity(it) }
        }.distinctUntilChanged()
    }

    override suspend fun updateStoredCustomerBidsHash(tag: String) {
        logger.info("updateStoredCustomerBidsHash", "Updating hash from: $tag")
        // Stores the hash of the current bids through observePreference. comparePostSyncBidsHash
        // uses the same call to fill an empty stored value.
        dataSourceCustomerPreferences.observePreference(getAndHashCustomerBids())
    }

    override suspend fun hasCustomerAboutMeSynced(customerBid: String): Boolean {
        val dbCustomer = dataSourceDatabaseCustomer.getCustomerByBid(customerBid) ?: return false

        return dbCustomer.hasSyncedCareplan
    }

    override suspend fun getAboutMeFlow(customerBid: String): Flow<AboutMe?> {
        // Passes the DAO flow through without mapping or de-duplication.
        return dataSourceDatabaseCustomer.observeAboutMe(customerBid)
    }

    override suspend fun getCustomer(
        token: String,
        bid: String,
        useLocalCache: Boolean,
        status: String?
    ): Either<SyncResult2, EntityCustomer> {
        // The local row is read once and reused for every comparison below. After the version
        // markers are updated, the row is read again.
        val dbCustomer = dataSourceDatabaseCustomer.getCustomerByBid(bid)

       // The cache path never calls the network. It returns the stored customer, or MissingFailure
       // when none exists.
       if (useLocalCache) {
            if (dbCustomer == null) {
                return Either.Left(SyncResult2.MissingFailure)
            }

            return Either.Right(dbCustomerToEntity(dbCustomer))
        }

        val ownerType = OwnerType.CUSTOMERS.serializedName

        // The remote path also needs a local row, because its version markers are what the
        // response is compared against.
        if (dbCustomer == null) {
            return Either.Left(SyncResult2.MissingFailure)
        }

        val request = CustomerWithDocumentsRequest(token, bid)
        val result = repositoryInvoker({ it }, true) {
            getWithDocumentsBlock(dataSourceBackend, request)
        }

        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                val failure = result.value

                // Every failure except NoChangeFailure is returned to the caller as it is.
                if (failure !is SyncResult2.NoChangeFailure) {
                    return Either.Left(failure)
                }

                // On no change the attached response is cast and the sync time is stamped. The
                // returned entity is the one read at 511, before any details fetch at 514 runs.
                val noChangeResponse = failure.data as NetCustomerWithDocumentsResponse
                dataSourceCustomerSharedPreferences.setCustomerLastSync(bid, DateTime.now())

                val localCustomer = dataSourceDatabaseCustomer.getCustomerByBid(bid)?.let { dbCustomerToEntity(it) }

                // This also holds when localCustomer is null, because both safe calls then give
                // null. So a missing row triggers a details fetch before MissingFailure is
                // returned.
                if (localCustomer?.modified == null && localCustomer?.detailsModified == null) {
                    getCustomerDetails(token, bid)
                }

                // Only while the document migration is pending are the response's documents and
                // templates synced on the no-change path.
                if (repositoryDocumentMigration.isMigrationNeeded()) {
                    repositoryDocuments.syncDocuments(token, ownerType, bid, noChangeResponse.documents)
                    repositoryDocuments.fetchDocumentTemplates(
                        token,
                        noChangeResponse.documents.map { it.templateVersionUuid }
                    )
                }

                if (localCustomer == null) {
                    return Either.Left(SyncResult2.MissingFailure)
                }

                return Either.Right(localCustomer)
            }
        }

        // These four remote markers are compared with the stored row and then written back at the
        // end.
        val remoteDetailsModified = response.detailsModified
        val remoteCommsLastModified = response.commsLastModified
        val remoteModified = response.modified
        val remoteCpVersion = response.cpVersion

        // && binds tighter, so the test is detailsChanged || (status == null && modifiedChanged).
        // For example, with status "ACTIVE" and only modified differing, no details fetch happens.
        if (remoteDetailsModified != dbCustomer.detailsModified ||
            status == null && remoteModified != dbCustomer.modified
        ) {
            getCustomerDetails(token, bid)
        }

        // On the changed path, documents and templates are synced on every call, whatever the
        // markers say.
        repositoryDocuments.syncDocuments(token, ownerType, bid, response.documents)
        repositoryDocuments.fetchDocumentTemplates(token, response.documents.map { it.templateVersionUuid })

        // Messages are re-fetched only when the communications marker differs.
        if (dbCustomer.commsLastModified != remoteCommsLastModified) {
            syncCommunications(token, bid, dbCustomer.uuid)
        }

        val localCpVersion = dbCustomer.cpVersion

        // The adhoc refresh needs a non-null remote version, while the care-plan fetch below runs
        // on any difference. The results of both calls are ignored.
        if (remoteCpVersion != null && remoteCpVersion != localCpVersion) {
            getAdhocTasks(token, bid, false)
        }

        if (remoteCpVersion != localCpVersion) {
            fetchAndStoreCarePlan(token, dbCustomerToLite(dbCustomer), remoteCpVersion.toString())
        }

        // A supplied status is parsed and stored together with the markers. Storing the markers
        // means the next call sees no differences unless the server changes again.
        if (status != null) {
            dataSourceDatabaseCustomer.updateModifiedWithStatus(
                bid,
                remoteModified,
                remoteCommsLastModified,
                remoteDetailsModified,
                remoteCpVersion,
                statusFromString(status)
            )
        } else {
            dataSourceDatabaseCustomer.updateModified(
                bid,
                remoteModified,
                remoteCommsLastModified,
                remoteDetailsModified,
                remoteCpVersion
            )
        }

        logger.info(
            RepositoryCustomer::class.java.name + ".getCustomer success",
            "Customer details updated remoteModified: $remoteModified, remoteDetailsModified: $remoteDetailsModified"
        )

        // Retrieve the newly fetched customer details from the database
        val updatedCustomer = dataSourceDatabaseCustomer.getCustomerByBid(bid)?.let { dbCustomerToEntity(it) }
            ?: return Either.Left(SyncResult2.MissingFailure)

        // The last-sync time is stamped only after the refreshed row has been read back.
        dataSourceCustomerSharedPreferences.setCustomerLastSync(bid, DateTime.now())

        return Either.Right(updatedCustomer)
    }

    override suspend fun getCustomersFiltered(
        customerStatus: CustomerStatusFilter,
        filter: CustomerFilter,
        ascending: Boolean,
        filterByAge: Boolean,
        maxDate: DateTime
    ): List<EntityCustomer> {
        // maxDate is passed to the query only when filterByAge is true. Otherwise the queries get
        // null.
        val statusFilter: DateTime? = if (filterByAge) {
            maxDate
        } else {
            null
        }

        // FINISHED appears only under ALL, and ASSESSMENT covers both booked and completed.
        val statusList: List<CustomerStatus> = when(customerStatus) {
            CustomerStatusFilter.ACTIVE -> {
                listOf(
                    CustomerStatus.ACTIVE
                )
            }
            CustomerStatusFilter.INACTIVE -> {
                listOf(
                    CustomerStatus.INACTIVE
                )
            }
            CustomerStatusFilter.ASSESSMENT -> {
                listOf(
                    CustomerStatus.ASSESSMENT_BOOKED,
                    CustomerStatus.ASSESSMENT_COMPLETED
                )
            }
            CustomerStatusFilter.ALL -> {
                listOf(
                    CustomerStatus.ACTIVE,
                    CustomerStatus.FINISHED,
                    CustomerStatus.INACTIVE,
                    CustomerStatus.ASSESSMENT_BOOKED,
                    CustomerStatus.ASSESSMENT_COMPLETED
                )
            }
        }

        // Each filter, by its position, has its own sorted query.
        return when(filter.ordinal) {
            // The branch is picked by declaration position in CustomerFilter: 0 name, 1 last name,
            // 2 last updated, 3 postcode. Reordering that enum changes which query runs, and any
            // position past 3 throws.
            0 -> {
                dataSourceDatabaseCustomer.getSortedByName(
                    statusList,
                    ascending,
                    statusFilter
                )
            }
            1 -> {
                dataSourceDatabaseCustomer.getSortedByLastName(
                    statusList,
                    ascending,
                    statusFilter
                )
            }
            2 -> {
                dataSourceDatabaseCustomer.getSortedByLastUpdated(
                    statusList,
                    ascending,
                    statusFilter
                )
            }
            3 -> {
                dataSourceDatabaseCustomer.getSortedByPostcode(
                    statusList,
                    ascending,
                    statusFilter
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }.map {
            // Whichever query runs, its rows are mapped the same way.
            dbCustomerToEntity(it)
        }
    }

    override suspend fun getCustomerDetails(
        token: String,
        bid: String
    ): Either<SyncResult2, CustomerDetailsResponse> {
        // The fetched details are converted to the domain type inside the invoker block.
        val result = repositoryInvoker({ it }, true) {
            netCustomerDetailsToDomain(getDetailsBlock(dataSourceBackend, token, bid))
        }

        val customer = when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                val detailsFailure = result.value

                // Failures are logged and returned, and the stored row is left untouched.
                logger.error(
                    RepositoryCustomer::class.java.name,
                    detailsFailure.message ?: detailsFailure.toString()
                )

                return Either.Left(detailsFailure)
            }
        }

        // On success the details are written with insertCustomer, the same call
        // processCustomerFull uses.
        dataSourceDatabaseCustomer.insertCustomer(customerDetailsToDb(customer))

        return Either.Right(customer)
    }

    override suspend fun getAdhocTasks(
        accessToken: String,
        customerBid: String,
        useDBCache: Boolean
    ): Either<SyncResult2, List<AdhocTask>> {
        // The cache path returns stored tasks with no network call.
        if (useDBCache) {
            return Either.Right(dataSourceDatabaseAdhocTask.getByCustomer(customerBid).map {
                dbAdhocTaskToDomain(it)
            })
        }

        val result = repositoryInvoker({ it }, true) {
            // Fetches the customer's task list from the back end.
            dataSourceBackend.getCustomerAdHocTaskList(accessToken, customerBid)
        }

        val results = when (result) {
            is Either.Right -> result.value
            is Either.Left -> {
                val failure = result.value

                logger.error(
                    RepositoryCustomer::class.java.name,
                    failure.message ?: failure.toString()
                )

                return Either.Left(failure)
            }
        }

        // Pre-clean before insert.
        dataSourceDatabaseAdhocTask.deleteCustomerTasks(customerBid)

        // The old tasks are deleted only after a successful fetch, so a failed fetch leaves them
        // in place. The mapped list is stored and also returned.
        val netAdhocTasksDomain = results.map { netAdhocTaskToDomain(it) }

        dataSourceDatabaseAdhocTask.insertAll(ArrayList(netAdhocTasksDomain.map {
            adhocTaskToDb(it, customerBid)
        }))

        return Either.Right(netAdhocTasksDomain)
    }

    override suspend fun getStoredBidsHash(): String {
        // The stored bids hash is read through getCustomerId.
        return dataSourceCustomerPreferences.getCustomerId()
    }

    override fun getCustomerFlow(bid: String): Flow<EntityCustomer?> {
        // Here de-duplication runs on the DB rows before mapping, unlike the communication flows.
        return dataSourceDatabaseCustomer.observeCustomerByBid(bid).distinctUntilChanged().map {
            it?.let { dbCustomerToEntity(it) }
        }
    }

    override suspend fun hasCustomerMedHistorySynced(customerBid: String): Boolean {
        val dbCustomer = dataSourceDatabaseCustomer.getCustomerByBid(customerBid) ?: return false

        return dbCustomer.hasSyncedCareplan
    }

    override suspend fun setHasNfcTagAssigned(customerBid: String, hasNfcTagAssigned: DateTime) {
        // Stores the NFC assignment timestamp for the bid.
        dataSourceDatabaseCustomer.setHasNfcTagAssigned(customerBid, hasNfcTagAssigned)
    }

    override suspend fun setCustomerBidMapping(customerBid: String, customerBid2: String) {
        dataSourceDatabaseCustomer.updateCustomerBid(customerBid, customerBid2)
    }

    /**
     * Queue an async call to post the customer update.
     */
    override suspend fun enqueuePostCustomer(request: CustomerUpdateRequest): Either<SyncResult2, Unit> {
        // Both the mapping and the enqueue sit inside the try, so an exception from either becomes
        // a Left with a fixed message. The work-type string must match the one under which the
        // handler is registered.
        return try {
            val netRequest = customerUpdateToNet(request)

            dataSourceQueue.enqueue(
                netRequest,
                emptyMap(),
                "PostCustomerWorkType"
            )

            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(
                SyncResult2.GenericFailure(
                    e,
                    "Error adding post customer request to queue."
                )
            )
        }
    }

    override suspend fun updateCustomerAboutMe(aboutMe: AboutMe, customerBid: String) {
        // The current stored value, or null, is used as the fallback for each field.
        val currentAboutMe = getAboutMeFlow(customerBid).firstOrNull()

        // For each field, the new value wins when it is non-null, and otherwise the stored value
        // is kept. For example, a null summary with importantToMe "x" keeps the old summary and
        // sets importantToMe to "x". This merge cannot clear a field to null.
        val update = AboutMe(
            summary = aboutMe.summary ?: currentAboutMe?.summary,
            importantToMe = aboutMe.importantToMe ?: currentAboutMe?.importantToMe,
            importantPeople = aboutMe.importantPeople ?: currentAboutMe?.importantPeople,
            communication = aboutMe.communication ?: currentAboutMe?.communication,
            wellness = aboutMe.wellness ?: currentAboutMe?.wellness,
            doAndDont = aboutMe.doAndDont ?: currentAboutMe?.doAndDont,
            howToSupportMe = aboutMe.howToSupportMe ?: currentAboutMe?.howToSupportMe,
            alsoWorthKnowing = aboutMe.alsoWorthKnowing ?: currentAboutMe?.alsoWorthKnowing,
            date = aboutMe.date ?: currentAboutMe?.date,
            supportedBy = aboutMe.supportedBy ?: currentAboutMe?.supportedBy
        )

        dataSourceDatabaseCustomer.setCustomerAboutMe(update, customerBid)
    }

    override suspend fun syncCustomerList(accessToken: String): Boolean {
        // The list fetch runs first, and the hash check runs whatever status it returned.
        val status = fetchCustomers(accessToken)
        applyCustomerSync(accessToken)
        // Only Updated and NoUpdate count as success.
        return status == SyncStatus.Updated || status == SyncStatus.NoUpdate
    }

    /**
     * Fetches the office's customer list and brings the local customers in line with it.
     */
    override suspend fun fetchCustomers(accessToken: String): SyncStatus {
        // This snapshot is taken before the fetch and used for every diff and loop below,
        // including after rows have been deleted.
        val existingLocalCustomers =
            dataSourceDatabaseCustomer.getAllCustomers().map { dbCustomerToLite(it) }

        val result = repositoryInvoker({ it }, true) {
            getListBlock(dataSourceBackend, accessToken)
        }

        val customers = when (result) {
            is Either.Right -> result.value.customers?.map { it.toCustomerLite() } ?: emptyList()
            is Either.Left -> {
                // On failure, customers whose care plan never synced are still fully updated. The
                // status then comes from handleSyncResponse, which is given the last-sync marker
                // as its callback.
                val failure = result.value

                // Still fully update the customers whose care plan was never synced.
                val notSyncedCustomers = existingLocalCustomers.filter { !it.hasSyncedCareplan }.toSet()
                updateFullCustomers(notSyncedCustomers, accessToken)

                return handleSyncResponse(failure, logger) {
                    dataSourceCustomerSharedPreferences.markCustomerLastSync()
                }
            }
        }

        val serverData = customers.map {
            it.bid
        }.toSet()
        val localData = existingLocalCustomers.map {
            it.bid
        }.toSet()

        // Set arithmetic on bids. With server {A,B,C} and local {B,C,D}, the insert set is {A},
        // the delete set is {D} and the common set is {B,C}.
        val customersToInsert: Set<String> = serverData - localData
        val customersToDelete: Set<String> = localData - serverData
        val commonBids = serverData.intersect(localData)

        // Customers present on both sides whose remote modified date differs from the local one.
        val updatedCustomers = customers.filter { commonBids.contains(it.bid) }.filter { remote ->
            existingLocalCustomers.first { it.bid == remote.bid }.modified != remote.modified
        }

        // A common customer whose server status parses to FINISHED is removed locally, even though
        // the server still lists it.
        val finishedBids = customers.filter {
            commonBids.contains(it.bid) && statusFromString(it.status) == CustomerStatus.FINISHED
        }.map { it.bid }

        val bidsToRemove = customersToDelete + finishedBids

        // Deletions complete before any full updates start.
        withContext(ioDispatcher) {
            dataSourceDatabaseCustomer.deleteCustomersByBids(bidsToRemove.toList())
        }

        withContext(ioDispatcher) {
            // Changed customers are refreshed with template fetching off. Their collected ids are
            // not used afterwards.
            updateFullCustomers(updatedCustomers.toSet(), accessToken)
        }

        // While the migration is pending, each common customer goes through the remote getCustomer
        // path and the results are ignored. The migration is then marked complete unconditionally.
        if (repositoryDocumentMigration.isMigrationNeeded()) {
            withContext(ioDispatcher) {
                commonBids.forEach { bid -> getCustomer(accessToken, bid, false, null) }
            }
        }

        repositoryDocumentMigration.setMigrationCompleted()

        // New server customers plus local ones whose care plan never synced get a full update.
        // Each failure is logged with its bid.
        val customersToFullSync = customers.filter { customersToInsert.contains(it.bid) }.toMutableSet()
        customersToFullSync.addAll(existingLocalCustomers.filter { !it.hasSyncedCareplan })

        updateFullCustomers(customersToFullSync.toSet(), accessToken) { bid, _ ->
            logger.error(RepositoryCustomer::class.java.name, "Full sync failed for $bid")
        }

        // Every local customer not in the delete set gets an unread-status record if it lacks one.
        existingLocalCustomers.filter { !customersToDelete.contains(it.bid) }.forEach {
            addCommunicationsUnreadStatusIfNew(accessToken, it.uuid)
        }

        dataSourceCustomerSharedPreferences.markCustomerLastSync()

        // Each bid was taken from the same list it is looked up in, so first always finds a match.
        val addedCustomers = customersToInsert.map { bid -> customers.first { it.bid == bid } }
        val removedCustomers = customersToDelete.map { bid -> existingLocalCustomers.first { it.bid == bid } }

        // Builds the sync summary. Each entry comes from formatPair, and entries are joined with
        // ".".
        var message = "CustomerRepository: Update sync - added: ${addedCustomers.size}, " +
            "updated: ${updatedCustomers.size}, removed: ${removedCustomers.size}."

        if (addedCustomers.isNotEmpty()) {
            message += "\nAdded: " + addedCustomers.joinToString(".") {
                formatPair(it.firstname.orEmpty(), it.surname.orEmpty(), it.bid)
            }
        }

        if (updatedCustomers.isNotEmpty()) {
            message += "\nUpdated: " + updatedCustomers.joinToString(".") {
                formatPair(it.firstname.orEmpty(), it.surname.orEmpty(), it.bid)
            }
        }

        if (removedCustomers.isNotEmpty()) {
            message += "\nRemoved: " + removedCustomers.joinToString(".") {
                formatPair(it.firstname.orEmpty(), it.surname.orEmpty(), it.bid)
            }
        }

        logger.logMessage(RepositoryCustomer::class.java.name, message)

        // The success path reports through handleSyncResponse with no failure and an empty
        // callback.
        return handleSyncResponse(null, logger) {}
    }

    /**
     * Runs after the customer fetch, also when it failed or timed out: the stored customer-bids
     * hash is compared with the customers now stored, so a changed list forces a full task sync.
     */
    override suspend fun applyCustomerSync(officeBid: String) {
        // officeBid is not used, and only the stored-hash comparison runs.
        comparePostSyncBidsHash()
    }

    override suspend fun getCustomerUuid(customerBid: String): String? =
        dataSourceDatabaseCustomer.getCustomerUuid(customerBid)

    override suspend fun hasCustomerLocally(customerUuid: String): Boolean =
        dataSourceDatabaseCustomer.getCustomerByUuid(customerUuid) != null

    /**
     * The repeating customer sync: the list fetch plus the post-sync hash check.
     */
    override suspend fun getCustomerSyncStatus(officeBid: String): SyncStatus {
        // Same sequence as syncCustomerList, but it returns the raw status instead of a Boolean.
        val status = fetchCustomers(officeBid)
        applyCustomerSync(officeBid)
        return status
    }

    /**
     * Stores the uploaded image's key as the customer's photo key.
     */
    override suspend fun updateCustomerImage(imageUrl: String, userId: String) {
        // The arguments go to setPhotoKey in the order (userId, imageUrl).
        dataSourceDatabaseCustomer.setPhotoKey(userId, imageUrl)
    }

    /**
     * Fetches the customer in full; a failure is passed to onError as NoAboutMeAvailableFailure.
     */
    override suspend fun syncAboutMe(customerBid: String, officeBid: String, onError: (CustomerResult) -> Unit) {
        // onError runs only on failure, with the failure's message or toString. Because updateFull
        // turns thrown exceptions into GenericFailure, those reach onError as well.
        updateFull(customerBid, officeBid) { failure ->
            onError(CustomerResult.NoAboutMeAvailableFailure(failure.message ?: failure.toString()))
        }
    }

    override suspend fun getAboutMeDetails(customerBid: String): AboutMe =
        dataSourceDatabaseCustomer.getCustomerAboutMe(customerBid)
            ?: AboutMe(null, null, null, null, null, null, null, null, null, null)

    /**
     * Adds at most one unread record per customer uuid and user. The record's start date comes
     * from getCommunicationsUnReadDateDelta, so messages older than the configured age count as
     * already read.
     */
    suspend fun addCommunicationsUnreadStatusIfNew(
        ownerBid: String,
        customerUuid: String
    ) {
        // Without a stored user uuid nothing is inserted.
        val userBid = dataStorePrefs.getUserUuid() ?: return

        if (dataSourceDatabaseCommunicationsRead.get(customerUuid, userBid) != null) {
            // The record already exists. No record to add.
            return
        }

        val requestContext = "CommunicationsRead"
        logger.info(requestContext, "Inserting record for $userBid | $userBid | $ownerBid")

        // The record holds the user, the customer uuid, the owner value passed in, and the
        // computed start date.
        dataSourceDatabaseCommunicationsRead.insert(
            DbCommunicationsRead(
                userBid,
                customerUuid,
                ownerBid,
                getCommunicationsUnReadDateDelta()
            )
        )
    }

    /**
     * Outcomes: an empty stored value with a non-empty current hash is filled and returns without
     * forcing a sync. A stored value that differs sets the CUSTOMER_LIST_CHANGED reason. The
     * stored value is not updated here, so the reason is set again on every call until
     * updateStoredCustomerBidsHash saves a new hash.
     */
    suspend fun comparePostSyncBidsHash() {
        val storedHash = dataSourceCustomerPreferences.getCustomerId()
        val source = getAndHashCustomerBids()

        // Nothing stored yet and the source has data.
        // Populate the storage value.
        if (storedHash.isEmpty() && source.isNotEmpty()) {
            dataSourceCustomerPreferences.observePreference(source)
            return
        }

        if (storedHash != source) {
            logger.info("compareCustomerBidsHashPostSync", "stored hash doesn't match current sync'd data, full task sync required.")
            dataSourceCustomerPreferences.setForceFullSyncReason(
                IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason.CUSTOMER_LIST_CHANGED
            )
        }
    }

    suspend fun getAndHashCustomerBids(): String {
        // The DAO returns all stored bids as one string. Any change to that string, such as an
        // added or removed bid, changes the MD5 result.
        val bids = dataSourceDatabaseCustomer.getBidsAlphabeticalSeparatedByComma()

        return Hash.hash(bids, HashType.MD5)
    }

    /**
     * Updates the back end when sync happens.
     */
    class CustomerUpdateCallHandler(
        private val dataSourceBackend: NetworkApi
    ): CallHandler {

        /**
         * Posts one customer update with the queue metadata. A completed call counts as Success.
         */
        suspend fun makeRequest(
            request: NetCustomerUpdateRequest,
            requestContext: OutboundQueueMetaData
        ): UploadResult {
            return try {
                dataSourceBackend.postCustomerUpdate(
                    requestContext,
                    request
                )

                UploadResult.Success
            } catch (e: PassApiException) {
                // Only PassApiException is mapped to Failure with the request path. Any other
                // exception propagates to the queue worker.
                UploadResult.Failure(e, request.path)
            }
        }

        override suspend fun prepare(request: NetQueueBasePostRequest?) {
            // The cast only checks the type, and its result is unused. A null request passes, and
            // any other type throws ClassCastException.
            request as NetCustomerUpdateRequest?
        }

        suspend fun getRequestJson(request: NetQueueBasePostRequest): String {
            return NetworkMoshiFactory.moshi
                .adapter(NetCustomerUpdateRequest.RequestData::class.java)
                .toJson((request as NetCustomerUpdateRequest).requestData)
        }

        /**
         * The upload URL is the request's own path field.
         */
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String = request.path

        override suspend fun handle(
            request: NetQueueBasePostRequest,
            requestToken: OutboundQueueMetaData,
            headers: Map<String, Any>
        ): UploadResult {
            // The request is cast to NetCustomerUpdateRequest before posting, and headers are not
            // used.
            return makeRequest(
                request as NetCustomerUpdateRequest,
                requestToken
            )
        }
    }

    companion object {
        const val ZERO = 0

        /**
         * Field-by-field copy from the network list item into the domain CustomerLite used by
         * fetchCustomers.
         */
        private fun NetCustomerLite.toCustomerLite() = CustomerLite(
            id = id,
            bid = bid,
            uuid = uuid,
            title = title,
            firstname = firstname,
            surname = surname,
            location = location,
            status = status,
            photoKey = photoKey,
            modified = modified,
            dnr = dnr,
            dnrDetails = dnrDetails,
            dols = dols,
            dolsDetails = dolsDetails,
            allergies = allergies,
            careplanReviewDate = careplanReviewDate,
            accessKey = accessKey,
            nfcAssignedTimestamp = nfcAssignedTimestamp,
            highRisk = highRisk,
            highRiskDetails = highRiskDetails,
        )

        /**
         * For example, ("Ann", "Lee", "b1") gives "Ann Lee, b1". Empty names give a leading space,
         * as in " , b1".
         */
        @JvmStatic
        fun formatPair(firstName: String, surname: String, bid: String): String = "$firstName $surname, $bid"
    }
}
