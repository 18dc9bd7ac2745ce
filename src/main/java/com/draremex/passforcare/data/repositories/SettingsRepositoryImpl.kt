/*
 * Converts office settings fetched from the network into the domain SettingsResponse and answers
 * individual settings questions. The settings questions are answered mostly from an EntitySettings
 * value read through localDataSource.reset(). Four getters go through getSettings2, which prefers
 * that stored value and calls the remote API only when nothing is stored. The remaining getters
 * read local storage only and never reach the network. Failures and absent values fold into fixed
 * defaults such as false, 1, 300 seconds or null, and some failures are logged through
 * logNonStandardResponse. The NetSettingsResponse-to-SettingsResponse mapping is the mapper handed
 * to repositoryInvoker.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.Resettable
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.logNonStandardResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

/**
 * analytics only receives markers from getSettings2, and logger receives failure messages and
 * invalid timeout patterns found during mapping.
 */
class SettingsRepositoryImpl(
    private val localDataSource: Resettable,
    private val remoteDataSource: NetworkApi,
    private val analytics: ProcessRepository,
    private val logger: LoggerRepository,
) : SyncItemRepository {

    /**
     * Consults no local data; the remote call and the toSettingsResponse mapper are handed to
     * repositoryInvoker, which produces the Either.
     */
    override suspend fun getSettingsResponse(officeFqdn: String): Either<SyncResult2, SettingsResponse> =
        repositoryInvoker({ it: NetSettingsResponse -> it.toSettingsResponse() }, true) {
            remoteDataSource.getSettings(officeFqdn)
        }

    override suspend fun getTagOutReminderConfig(): EntitySettings.TagOutReminderConfig? {
        // Null when nothing is stored or the stored settings have no reminder config; the cast
        // throws ClassCastException if the stored value is non-null but not an EntitySettings, and
        // the same holds for every local read below.
        return (localDataSource.reset() as EntitySettings?)?.tagOutReminderConfig
    }

    override suspend fun areEmployeeDocumentsEnabled(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.enableEmployeeDocuments ?: false
    }

    override suspend fun getCommsReadConfig(): EntitySettings.CommsReadConfig {
        // Never returns null, because a missing store or missing config both fall back to
        // CommsReadConfig.default().
        return (localDataSource.reset() as EntitySettings?)?.commsReadConfig ?: EntitySettings.CommsReadConfig.default()
    }

    override suspend fun getBookingsDisplayed(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.bookingsDisplayed ?: false
    }

    /**
     * Three ways to succeed: stored settings, a fresh remote response, or a NoChangeFailure that
     * carries a SettingsResponse; every other Left is returned to the caller unchanged.
     */
    override suspend fun getSettings2(officeFqdn: String): Either<SyncResult2, SettingsResponse.Settings> {
        // Cached settings win; the remote call is only made when nothing is stored locally.
        ((localDataSource.reset() as EntitySettings?)?.let {
            // The early return inside also skips the remote call and logs nothing to analytics.
            SettingsMapper.toSettings(it) })?.also {
            return it.right()
        }
        // Reached only when reset() yielded null.
        val result = getSettingsResponse(officeFqdn)
        return when (result) {
            is Either.Right<SettingsResponse> -> {
                // Logged only for a fresh successful fetch, never for the stored-settings path.
                analytics.logCall("GetSettings")
                result.value.settings.right()
            }
            is Either.Left<SyncResult2> -> {
                // A NoChangeFailure is treated as success: its data is cast to SettingsResponse
                // and its settings are returned.
                when (val it = result.value) {
                    is SyncResult2.NoChangeFailure -> {
                        analytics.logEtag("GetSettings")
                        (it.data as SettingsResponse).settings.right()
                    }
                    else -> it.left()
                }
            }
        }
    }

    override suspend fun getUploadWarningThresholdSeconds2(officeFqdn: String): Long {
        return getSettings2(officeFqdn).fold(
            {
                // Any failure yields 300 seconds, the same default the mapping applies when the
                // server omits the threshold, so callers cannot tell a failure from a default.
                300L
            },
            {
                it.uploadWarningThresholdSeconds
            }
        )
    }

    override suspend fun getMaxMultiVisitsAllowed(officeFqdn: String): Int {
        return getSettings2(officeFqdn).fold(
            {
                logNonStandardResponse(
                    logger,
                    SettingsRepositoryImpl::class.java.name,
                    it,
                    "Unable to get maxMultiVisits office prop, only allowing 1 concurrent visit"
                )
                // On failure only one concurrent visit is allowed, and the reason is logged.
                1
            },
            {
                // A successful response without maxMultiVisits also falls back to 1.
                it.maxMultiVisits ?: 1
            }
        )
    }

    /**
     * The result is nullable, and null means either a failure or no override configured; callers
     * cannot tell the two apart.
     */
    override suspend fun getInActivityTimeoutOverride2(officeFqdn: String) = getSettings2(officeFqdn).fold(
        {
            null
        },
        {
            it.inActivityTimeoutOverride
        }
    )

    override suspend fun getShowCustomerListFirst2(): Boolean {
        // Reads local storage only and returns false when nothing is stored, without trying the
        // network.
        return (localDataSource.reset() as EntitySettings?)?.let {
            SettingsMapper.toSettings(it).showCustomerListFirst
        } ?: false
    }

    override suspend fun getDiagnosticSettings(): SettingsResponse.Settings.DiagnosticSettings? {
        // Null both when nothing is stored and when the stored settings carry no diagnostic block.
        return ((localDataSource.reset() as EntitySettings?)?.let { SettingsMapper.toSettings(it) })?.diagnosticSettings
    }

    override suspend fun getCwLimit(): Int? {
        return (localDataSource.reset() as EntitySettings?)?.cwLimit
    }

    override suspend fun isVisitFeedbackEnabled(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.let {
            // A null visitFeedbackEnabled compares unequal to true, so it counts as disabled.
            SettingsMapper.toSettings(it).visitFeedbackEnabled == true
        } ?: false
    }

    override suspend fun areVisitsEnabled(officeFqdn: String): Boolean {
        return getSettings2(officeFqdn).fold(
            {
                // The message includes officeFqdn so the log shows which office failed.
                logNonStandardResponse(
                    logger,
                    SettingsRepositoryImpl::class.java.name,
                    it,
                    "Unable to get enableVisits office setting for $officeFqdn, returning false"
                )

                false
            },
            {
                // A null enableVisits counts as disabled, matching the failure branch.
                it.enableVisits == true
            }
        )
    }

    override suspend fun getPreferBookedVisits(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.preferBookedVisits ?: false
    }

    /**
     * Declared as a member extension because the pattern-error branch needs the instance's logger;
     * getSettingsResponse passes it as the mapper. Several fields are renamed on the way, for
     * example customersListBackoffSeconds becomes customerListBackoffSeconds, uiV2 becomes v2Ui
     * and taskPhotosDisabled becomes disableTaskPhotos.
     */
    fun NetSettingsResponse.toSettingsResponse(): SettingsResponse {
        return SettingsResponse(
            careworker = SettingsResponse.Careworker(
                bid = careworker.bid,
                uuid = careworker.uuid,
                display = careworker.display,
                photoKey = careworker.photoKey,
                isManager = careworker.isManager,
                lastBreak = careworker.lastBreak,
            ),
            settings = settings.let { settings ->
                SettingsResponse.Settings(
                    adhocAvailableOnBooking = settings.adhocAvailableOnBooking,
                    appUpdate = settings.appUpdate?.let {
                        // The arguments are positional, so their order must match the AppUpdate
                        // constructor.
                        SettingsResponse.Settings.AppUpdate(it.version, it.message, it.url, it.mandatory)
                    },
                    osUpdate = settings.osUpdate?.map {
                        // min is always mapped, while warn becomes null when the server sends
                        // none.
                        SettingsResponse.Settings.OsUpdate(
                            when (it.platform) {
                                // The when has no else branch, so adding a platform constant to
                                // the network enum stops compilation until it is mapped here.
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.ANDROID -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS_LEGACY -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS_LEGACY
                            },
                            SettingsResponse.Settings.OsUpdate.Version(it.min.version, it.min.message),
                            it.warn?.let { v -> SettingsResponse.Settings.OsUpdate.Version(v.version, v.message) }
                        )
                    },
                    careWorkerDetailsBackoffSeconds = settings.careWorkerDetailsBackoffSeconds,
                    careWorkersListBackoffSeconds = settings.careWorkersListBackoffSeconds,
                    customerDetailsBackoffSeconds = settings.customerDetailsBackoffSeconds,
                    customerListBackoffSeconds = settings.customersListBackoffSeconds,
                    getRequestTimeout = settings.getRequestTimeout,
                    numberOfAttemptsBeforeSafeHarbour = settings.numberOfAttemptsBeforeSafeHarbour,
                    buildings = settings.buildings?.map {
                        // Buildings stay null when the server sends none, unlike nonNfcTagReasons,
                        // which become an empty list.
                        SettingsResponse.Settings.Building(it.building, it.floors)
                    },
                    officeMessage = settings.officeMessage,
                    officeNfcMandatory = settings.officeNfcMandatory,
                    officeQrMandatory = settings.officeQrMandatory,
                    disableManualTagOut = settings.disableManualTagout,
                    groupByLocation = settings.groupByLocation,
                    openPassEnabled = settings.openpassEnabled,
                    personalMessage = settings.personalMessage,
                    postRequestTimeout = settings.postRequestTimeout,
                    systemMessage = settings.systemMessage,
                    taskReasonCodes = settings.taskReasonCodes.map {
                        // Each reason code maps one-to-one, and no null default is applied to this
                        // list.
                        SettingsResponse.Settings.TaskReasonCode(it.code, it.label)
                    },
                    nonNfcTagReasons = settings.nonNfcTagReasons?.map { SettingsResponse.Settings.NonNfcTagReason(it.code, it.reason) }
                        ?: listOf(),
                    uploadWarningThresholdSeconds = settings.uploadWarningThresholdSeconds ?: 300L,
                    v2Ui = settings.uiV2,
                    cwLimit = settings.cwLimit,
                    enableBookings = settings.enableBookings,
                    enableVisits = settings.enableVisits,
                    disableTaskPhotos = settings.taskPhotosDisabled ?: false,
                    disableSecondCarerNumber = settings.disableSecondCarerNumber,
                    officeVisitAlertThreshold = settings.officeVisitAlertThreshold,
                    visitFeedbackEnabled = settings.visitFeedbackEnable ?: false,
                    requireNonNFCTagInReason = settings.requireNonNfcTagInReason ?: false,
                    maxMultiVisits = settings.maxMultiVisits,
                    enableBiometrics = settings.enableBiometrics ?: false,
                    showCustomerListFirst = settings.showCustomerListFirst ?: false,
                    diagnosticSettings = settings.diagnosticSettings?.let {
                        SettingsResponse.Settings.DiagnosticSettings(
                            userBids = it.userBids,
                            databaseTableContents = it.databaseTableContents,
                            taskId = it.taskId,
                            preferenceFiles = it.preferenceFiles,
                            uploadDocumentImages = it.uploadDocumentImages ?: false,
                            uploadDocuments = it.uploadDocuments,
                            enableQRScannerDebug = it.enableQRScannerDebug ?: false,
                        )
                    },
                    canSkipOnSyncTimeout = settings.allowSkippingOnSyncTimeout,
                    syncTimeoutSeconds = settings.overallSyncTimeoutSeconds,
                    inActivityTimeoutOverride = settings.inactivityOverride?.let {
                        // Inside visitInProgress?.let, it refers to the visit-in-progress object
                        // and not the outer override. constant is wrapped only when present.
                        EntitySettings.InActivityTimeoutOverride(
                            it.resi,
                            it.dom,
                            it.visitInProgress?.let {
                                EntitySettings.VisitInProgressTimeoutOverride(
                                    it.duration,
                                    it.ignore,
                                    it.constant?.let { constant -> EntitySettings.VisitInProgressConstant(constant.value) }
                                )
                            }
                        )
                    },
                    commsReadConfig = settings.commsReadConfig?.let {
                        // Passed through as null when absent; getCommsReadConfig supplies the
                        // default later.
                        EntitySettings.CommsReadConfig(it.ageInHoursToConsiderRead, it.retentionLimitMonths)
                    },
                    apiTimeoutConfiguration = settings.apiTimeoutConfiguration?.let {
                        // default and images are copied as-is, and only the exceptions list is
                        // filtered.
                        EntitySettings.ApiTimeoutConfiguration(
                            it.default,
                            it.images,
                            // Entries without a valid pattern or without a timeout are dropped.
                            it.exceptions.mapNotNull {
                                // An entry with a null pattern produces null and is dropped by
                                // mapNotNull.
                                it.pattern?.let { regex ->
                                    try {
                                        // Compiled only to validate the pattern; the compiled
                                        // Pattern is discarded and the raw string is stored.
                                        Pattern.compile(regex)
                                        // A valid pattern without a timeout is still dropped. For
                                        // example, with entries ("/x", 5), ("/img", null) and
                                        // ("a(", 10), only ("/x", 5) survives, since "a(" throws
                                        // PatternSyntaxException.
                                        it.timeout?.let { def ->
                                            EntitySettings.ApiTimeoutConfigurationException(regex, def)
                                        }
                                    } catch (e: PatternSyntaxException) {
                                        // The mapper is not a suspend function, so the error log
                                        // is launched in a new scope on Dispatchers.Default and
                                        // the mapping continues without waiting.
                                        CoroutineScope(Dispatchers.Default).launch {
                                            logger.logError("SettingsRepositoryImpl", "Invalid timeout pattern: $regex")
                                        }
                                        // Dropping the entry keeps one bad pattern from failing
                                        // the whole settings conversion.
                                        null
                                    }
                                }
                            }
                        )
                    },
                    enableEmployeeDocuments = settings.enableEmployeeDocuments ?: false,
                    enableCareworkerBreaks = settings.enableCareworkerBreaks ?: false,
                    tagOutReminderConfig = settings.tagOutReminderConfig?.let {
                        // Both reminder values are copied as-is, and the whole config is null when
                        // the server omits it.
                        EntitySettings.TagOutReminderConfig(it.lastTaskCompletedReminderSeconds, it.timeRemainingReminderSeconds)
                    },
                    preferBookedVisits = settings.preferBookedVisits,
                )
            },
            webviewOptions = webviewOptions.toString(),
            dmdDatabaseUrl = dmdDatabaseUrl,
            webviewBundleUrl = webviewBundleUrl,
            office = office.let { o ->
                SettingsResponse.OfficeDetails(
                    bid = o.bid,
                    type = o.type?.let {
                        // A null office type stays null, and the exhaustive when breaks
                        // compilation if a new office type is added.
                        when (it) {
                            NetSettingsResponse.NetOfficeDetails.NetOfficeType.RESIDENTIAL -> SettingsResponse.OfficeDetails.OfficeType.RESIDENTIAL
                            NetSettingsResponse.NetOfficeDetails.NetOfficeType.DOMICILIARY -> SettingsResponse.OfficeDetails.OfficeType.DOMICILIARY
                        }
                    },
                    display = o.display,
                    address1 = o.address1,
                    address2 = o.address2,
                    city = o.city,
                    postcode = o.postcode,
                    county = o.county,
                    country = o.country,
                    tel = o.tel,
                    fax = o.fax,
                    website = o.website,
                    contact = o.contact,
                    mobile = o.mobile,
                    outOfHoursTel = o.outOfHoursTel,
                    email = o.email,
                    openingHours = o.openingHours,
                    onCall = o.onCall,
                    onCallHours = o.onCallHours,
                    created = o.created,
                    modified = o.modified,
                    published = o.published,
                    roles = o.roles,
                )
            },
            customisedTerms = customisedTerms,
            permissions = permissions.let {
                // The eight permissions are passed positionally, so their order must match the
                // Permissions constructor; each one goes through fromEntity.
                SettingsResponse.Permissions(
                    it.careplan.fromEntity(),
                    it.documentTemplateList.fromEntity(),
                    it.employeeDetails.fromEntity(),
                    it.employeeFiles.fromEntity(),
                    it.employeeList.fromEntity(),
                    it.employeePpeStock.fromEntity(),
                    it.officePpeStock.fromEntity(),
                    it.gpconnect.fromEntity(),
                )
            },
        )
    }

    /**
     * Holds the permission enum conversion used by the Permissions mapping.
     */
    companion object {
        /**
         * A one-to-one mapping with no else branch, so every network permission constant must have
         * a domain counterpart.
         */
        fun NetSettingsResponse.NetPermissions.NetPermission.fromEntity(): SettingsResponse.Permissions.Permission = when (this) {
            NetSettingsResponse.NetPermissions.NetPermission.READ -> SettingsResponse.Permissions.Permission.READ
            NetSettingsResponse.NetPermissions.NetPermission.WRITE -> SettingsResponse.Permissions.Permission.WRITE
            NetSettingsResponse.NetPermissions.NetPermission.NONE -> SettingsResponse.Permissions.Permission.NONE
        }
    }
}
