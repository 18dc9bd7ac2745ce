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
 * Cached settings are read from localDataSource.reset() and cast to EntitySettings?. A null means
 * nothing is cached, and each getter then falls back to its own default.
 */
class SettingsRepositoryImpl(
    private val localDataSource: Resettable,
    private val remoteDataSource: NetworkApi,
    private val analytics: ProcessRepository,
    private val logger: LoggerRepository,
) : SyncItemRepository {

    /**
     * Always calls the remote API and ignores the local cache, unlike getSettings2.
     */
    override suspend fun getSettingsResponse(officeFqdn: String) = repositoryInvoker({ logger }, true) {
        remoteDataSource.getSettingsResponse(generateStandardHeaders(officeFqdn)).map { it.toSettingsResponse() }
    }

    override suspend fun getTagOutReminderConfig(): EntitySettings.TagOutReminderConfig? {
        return (localDataSource.reset() as EntitySettings?)?.tagOutReminderConfig
    }

    override suspend fun areEmployeeDocumentsEnabled(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.enableEmployeeDocuments ?: false
    }

    /**
     * With nothing cached, the read config comes from CommsReadConfig.default() instead of null.
     */
    override suspend fun getCommsReadConfig(): EntitySettings.CommsReadConfig {
        return (localDataSource.reset() as EntitySettings?)?.commsReadConfig ?: EntitySettings.CommsReadConfig.default()
    }

    override suspend fun getBookingsDisplayed(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.bookingsDisplayed ?: false
    }

    /**
     * Returns cached settings when present. Otherwise it fetches remotely and maps a
     * NoChangeFailure to a successful result. Every other failure is passed back as Left.
     */
    override suspend fun getSettings2(officeFqdn: String): Either<SyncResult2, SettingsResponse.Settings> {
        // Cached settings win; the remote call is only made when nothing is stored locally.
        ((localDataSource.reset() as EntitySettings?)?.let {
            SettingsMapper.toSettings(it) })?.also {
            return it.right()
        }
        val result = repositoryInvoker({ logger }, true) {
            remoteDataSource.getSettingsResponse(generateStandardHeaders(officeFqdn)).map { it.toSettingsResponse() }
        }
        return when (result) {
            is Either.Right<SettingsResponse> -> {
                analytics.logSuccess("GetSettings")
                result.value.settings.right()
            }
            is Either.Left<SyncResult2> -> {
                // A NoChangeFailure must carry a SettingsResponse in data. Any other type makes
                // the cast throw ClassCastException.
                when (val it = result.value) {
                    is SyncResult2.NoChangeFailure -> {
                        analytics.logNoChange("GetSettings")
                        (it.data as SettingsResponse).settings.right()
                    }
                    else -> it.left()
                }
            }
        }
    }

    /**
     * Any failure, including a network error, yields 300 seconds. This matches the default applied
     * in toSettingsResponse, and the failure is not logged here.
     */
    override suspend fun getUploadWarningThresholdSeconds2(officeFqdn: String): Long {
        return getSettings2(officeFqdn).fold(
            {
                300L
            },
            {
                it.uploadWarningThresholdSeconds
            }
        )
    }

    /**
     * Falls back to a single concurrent visit both on failure and when the office sends no
     * maxMultiVisits.
     */
    override suspend fun getMaxMultiVisitsAllowed(officeFqdn: String): Int {
        return getSettings2(officeFqdn).fold(
            {
                logNonStandardResponse(
                    logger,
                    SettingsRepositoryImpl::class.java.name,
                    it,
                    "Unable to get maxMultiVisits office prop, only allowing 1 concurrent visit"
                )
                1
            },
            {
                it.maxMultiVisits ?: 1
            }
        )
    }

    /**
     * The return type is inferred. Any failure becomes null, which callers cannot tell apart from
     * an office that has no override.
     */
    override suspend fun getInActivityTimeoutOverride2(officeFqdn: String) = getSettings2(officeFqdn).fold(
        {
            null
        },
        {
            it.inActivityTimeoutOverride
        }
    )

    /**
     * Reads only the cache. With nothing stored this returns false without a network call.
     */
    override suspend fun getShowCustomerListFirst2(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.let {
            SettingsMapper.toSettings(it).showCustomerListFirst
        } ?: false
    }

    /**
     * Reads only the cache, with no remote fallback. It returns null when nothing is stored.
     */
    override suspend fun getDiagnosticSettings(): SettingsResponse.Settings.DiagnosticSettings? {
        return ((localDataSource.reset() as EntitySettings?)?.let { SettingsMapper.toSettings(it) })?.diagnosticSettings
    }

    override suspend fun getCwLimit(): Int? {
        return (localDataSource.reset() as EntitySettings?)?.cwLimit
    }

    /**
     * Reads only the cache. A missing value compares unequal to true and therefore reads as false.
     */
    override suspend fun isVisitFeedbackEnabled(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.let {
            SettingsMapper.toSettings(it).visitFeedbackEnabled == true
        } ?: false
    }

    /**
     * Failures are logged and treated as disabled. A missing enableVisits value also reads as
     * disabled through the comparison with true.
     */
    override suspend fun areVisitsEnabled(officeFqdn: String): Boolean {
        return getSettings2(officeFqdn).fold(
            {
                logNonStandardResponse(
                    logger,
                    SettingsRepositoryImpl::class.java.name,
                    it,
                    "Unable to get enableVisits office setting for $officeFqdn, returning false"
                )

                false
            },
            {
                it.enableVisits == true
            }
        )
    }

    override suspend fun getPreferBookedVisits(): Boolean {
        return (localDataSource.reset() as EntitySettings?)?.preferBookedVisits ?: false
    }

    /**
     * Maps the network model to the domain model. Optional lists become empty lists, several
     * optional flags become false, and a missing upload threshold becomes 300 seconds.
     */
    fun NetSettingsResponse.toSettingsResponse(): SettingsResponse {
        return SettingsResponse(
            SettingsResponse.Careworker(
                this.careworker.officeFqdn,
                this.careworker.id,
                this.careworker.title,
                this.careworker.name,
                this.careworker.surname,
                this.careworker.type,
            ),
            this.privacyPolicyLink.toString(),
            this.termsAndConditionsLink,
            this.supportLink,
            this.settings.let { settings ->
                SettingsResponse.Settings(
                    settings.androidVersion,
                    settings.appUpdate?.let {
                        SettingsResponse.Settings.AppUpdate(
                            it.latestVersion,
                            it.storeUrl,
                            it.message,
                            it.mandatory
                        )
                    },
                    settings.osUpdates?.map {
                        SettingsResponse.Settings.OsUpdate(
                            when (it.platform) {
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.ANDROID -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS
                                NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS_LEGACY -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS_LEGACY
                            },
                            SettingsResponse.Settings.OsUpdate.Version(it.requiredVersion.version, it.requiredVersion.build),
                            it.recommendedVersion?.let { v -> SettingsResponse.Settings.OsUpdate.Version(v.version, v.build) }
                        )
                    },
                    settings.clientTitle,
                    settings.defaultDurationMinutes,
                    settings.enableExpenses,
                    settings.enableMileage,
                    settings.enableMedicine,
                    settings.clientInfoPinImagePath,
                    settings.buildings?.map {
                        SettingsResponse.Settings.Building(
                            it.name,
                            it.areas
                        )
                    },
                    settings.positionDesc,
                    settings.enableNote,
                    settings.instantReport,
                    settings.allowCurrentVisitActions,
                    settings.showMedList,
                    settings.showTaskList,
                    settings.connectAppToken,
                    settings.roleTitle,
                    settings.appVersion,
                    settings.taskReasonCodes.map {
                        SettingsResponse.Settings.TaskReasonCode(it.code, it.description)
                    },
                    settings.uploadWarningThresholdSeconds ?: 300L,
                    settings.enableReplaceTask,
                    settings.useMobileLocation,
                    settings.hideClockDisplay,
                    settings.manualDistanceOverride,
                    settings.deviceLockoutDate,
                    settings.deviceLockoutReason,
                    settings.inAnticipationOfMins,
                    settings.manualClockInTime,
                    settings.maxMultiVisits,
                    settings.nonNfcReasonCodes?.map { SettingsResponse.Settings.NonNfcTagReason(it.code, it.description) }
                        ?: listOf(),
                    settings.enableVisitFeedback ?: false,
                    settings.visitFeedbackEnabled ?: false,
                    settings.mandatoryFeedbackRating,
                    settings.diagnosticSettings?.let {
                        SettingsResponse.Settings.DiagnosticSettings(
                            it.logTags ?: listOf(),
                            it.eventTags ?: listOf(),
                            it.endpoints ?: listOf(),
                            it.features ?: listOf(),
                            it.uploadEnabled ?: false,
                            it.excludedEndpoints ?: listOf(),
                            it.verboseLogging ?: false,
                        )
                    },
                    settings.cookiePrefixes,
                    settings.cwLimit,
                    settings.inActivityTimeoutOverride?.let {
                        EntitySettings.InActivityTimeoutOverride(
                            it.timeoutMinutes,
                            it.warningMinutes,
                            it.visitInProgressOverride?.let {
                                EntitySettings.VisitInProgressTimeoutOverride(
                                    it.rules,
                                    it.defaults,
                                    it.constant?.let { EntitySettings.VisitInProgressConstant(it.value) }
                                )
                            }
                        )
                    },
                    settings.commsReadConfig?.let { EntitySettings.CommsReadConfig(it.intervalSeconds, it.batchSize) },
                    settings.apiTimeoutConfig?.let {
                        EntitySettings.ApiTimeoutConfiguration(
                            it.connectTimeout,
                            it.readTimeout,
                            // Entries without a valid pattern or without a timeout are dropped.
                            it.exceptions.map {
                                it.pattern?.let { regex ->
                                    try {
                                        // Compiling only validates the regex. The compiled Pattern
                                        // is discarded and the raw string is what gets stored.
                                        Pattern.compile(regex)
                                        it.timeout?.let { def ->
                                            EntitySettings.ApiTimeoutConfigurationException(regex, def)
                                        }
                                    } catch (e: PatternSyntaxException) {
                                        // toSettingsResponse is not a suspend function, so the
                                        // failure is logged in a separately launched coroutine.
                                        // Mapping neither waits for this log nor sees its errors.
                                        CoroutineScope(Dispatchers.Default).launch {
                                            logPatternFailure(this@SettingsRepositoryImpl, it)
                                        }
                                        null
                                    }
                                }
                            }.filterNotNull()
                        )
                    },
                    settings.enableEmployeeDocuments ?: false,
                    settings.showCustomerListFirst ?: false,
                    settings.tagOutReminderConfig?.let { EntitySettings.TagOutReminderConfig(it.firstReminderMinutes, it.repeatMinutes) },
                    settings.bookingsDisplayed
                )
            },
            this.officeDetails.let { o ->
                SettingsResponse.OfficeDetails(
                    o.officeName,
                    o.type?.let {
                        // This when is exhaustive over NetOfficeType, so a new office type must be
                        // mapped here before the code compiles. A null type stays null.
                        when (it) {
                            NetSettingsResponse.NetOfficeDetails.NetOfficeType.RESIDENTIAL -> SettingsResponse.OfficeDetails.OfficeType.RESIDENTIAL
                            NetSettingsResponse.NetOfficeDetails.NetOfficeType.DOMICILIARY -> SettingsResponse.OfficeDetails.OfficeType.DOMICILIARY
                        }
                    },
                    o.buildingName,
                    o.street,
                    o.locality,
                    o.town,
                    o.county,
                    o.postcode,
                    o.contexisLocId,
                    o.latitude,
                    o.longitude,
                    o.bylawNumber,
                    o.careHome,
                    o.clsNumber,
                    o.lanid,
                    o.svtid,
                    o.bm_pin,
                    o.bm_newpin,
                    o.goceid,
                    o.historic,
                    o.maxRadius,
                    o.ratio,
                    o.fqdn,
                )
            },
            this.customisedTerms.mapNotNull { entry ->
                SettingsResponse.CustomisedTerm.entries.firstOrNull { it.name == entry.key }?.let {
                    it to entry.value
                }
            }.toMap(),
            this.permissions.let {
                SettingsResponse.Permissions(
                    it.visits.fromEntity(),
                    it.tasks.fromEntity(),
                    it.medication.fromEntity(),
                    it.notes.fromEntity(),
                    it.customers.fromEntity(),
                    it.documents.fromEntity(),
                    it.messages.fromEntity(),
                    it.expenses.fromEntity(),
                )
            },
        )
    }

    companion object {
        /**
         * Converts a network permission to the domain permission one-to-one. Because the when is
         * exhaustive, a new network value fails compilation until it is mapped.
         */
        fun NetSettingsResponse.NetPermissions.NetPermission.fromEntity(): SettingsResponse.Permissions.Permission = when (this) {
            NetSettingsResponse.NetPermissions.NetPermission.READ -> SettingsResponse.Permissions.Permission.READ
            NetSettingsResponse.NetPermissions.NetPermission.WRITE -> SettingsResponse.Permissions.Permission.WRITE
            NetSettingsResponse.NetPermissions.NetPermission.NONE -> SettingsResponse.Permissions.Permission.NONE
        }
    }
}
