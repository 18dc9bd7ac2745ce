/*
 * Loads an office's settings, maps the backend's network model into the domain SettingsResponse
 * and answers single-setting questions for the rest of the app. getSettings reads the local data
 * source first and only calls the backend through invokeRemote, with toSettingsResponse as the
 * mapper, when no cached settings exist. A successful remote result can arrive either as Right or
 * as a Left holding RepositoryError.Success, and getSettings turns both into a Right of the
 * settings. The query methods built on getSettings or the local cache replace failures and missing
 * values with fixed defaults: one concurrent visit, false for flags, and 300 seconds for the
 * upload warning.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.draremex.passforcare.data.datasources.DataSourceBackend
import com.draremex.passforcare.data.datasources.SettingsLocalDataSource
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.AnalyticsRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passforcare.domain.repositories.SettingsRepository
import com.draremex.passforcare.domain.repositories.logNonStandardResponse
import kotlin.time.Duration.Companion.minutes

/**
 * Holds no state of its own beyond its four collaborators; every call reads the cache or backend
 * afresh.
 */
class RepositorySettings(
    private val localDataSource: SettingsLocalDataSource,
    private val remoteDataSource: DataSourceBackend,
    private val analytics: AnalyticsRepository2,
    private val logger: LoggerRepository
) : SettingsRepository {
    companion object {
        /**
         * The when has no else branch, so adding a constant to NetPermission stops compilation
         * until it is mapped here as well.
         */
        fun NetSettingsResponse.NetPermissions.NetPermission.toPermission(): SettingsResponse.Permissions.Permission {
            return when (this) {
                NetSettingsResponse.NetPermissions.NetPermission.READ -> SettingsResponse.Permissions.Permission.READ
                NetSettingsResponse.NetPermissions.NetPermission.WRITE -> SettingsResponse.Permissions.Permission.WRITE
                NetSettingsResponse.NetPermissions.NetPermission.NONE -> SettingsResponse.Permissions.Permission.NONE
            }
        }

        /**
         * Copies the network response field by field and fills a few gaps: a null
         * uploadWarningThresholdSeconds becomes 300, null nonNfcTagReasons becomes an empty list,
         * and null enableNonNfc or requirePhoto become false. Null nested objects such as
         * appUpdate, osUpdates, buildings, diagnostics and office type stay null. userType is
         * stored as its toString text. A customisedTerms entry is kept only when its key equals a
         * CustomisedTerm constant name exactly, case included; other keys are silently dropped.
         */
        fun NetSettingsResponse.toSettingsResponse(): SettingsResponse {
            return SettingsResponse(
                careworker = SettingsResponse.Careworker(
                    id = careworker.id,
                    firstName = careworker.firstName,
                    lastName = careworker.lastName,
                    jobTitle = careworker.jobTitle,
                    isActive = careworker.isActive
                ),
                userType = userType.toString(),
                officeBid = officeBid,
                officeName = officeName,
                settings = settings.let {
                    SettingsResponse.Settings(
                        sessionTimeout = it.sessionTimeout,
                        offlineMode = it.offlineMode,
                        appUpdate = it.appUpdate?.let {
                            SettingsResponse.Settings.AppUpdate(
                                id = it.id,
                                name = it.name,
                                url = it.url,
                                mandatory = it.mandatory
                            )
                        },
                        osUpdates = it.osUpdates?.map {
                            SettingsResponse.Settings.OsUpdate(
                                platform = when (it.platform) {
                                    // Each platform is mapped explicitly, so a new network
                                    // platform value must be added here before the code compiles.
                                    NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.ANDROID -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID
                                    NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS
                                    NetSettingsResponse.NetSettings.NetOsUpdate.NetOsUpdatePlatform.IOS_LEGACY -> SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS_LEGACY
                                },
                                version = SettingsResponse.Settings.OsUpdate.Version(
                                    name = it.version.name,
                                    code = it.version.code
                                ),
                                minVersion = it.minVersion?.let {
                                    SettingsResponse.Settings.OsUpdate.Version(
                                        name = it.name,
                                        code = it.code
                                    )
                                }
                            )
                        },
                        minimumVisitSeconds = it.minimumVisitSeconds,
                        maximumVisitSeconds = it.maximumVisitSeconds,
                        breakSeconds = it.breakSeconds,
                        travelSeconds = it.travelSeconds,
                        pageSize = it.pageSize,
                        retryCount = it.retryCount,
                        buildings = it.buildings?.map {
                            SettingsResponse.Settings.Building(
                                name = it.name,
                                rooms = it.rooms
                            )
                        },
                        supportEmail = it.supportEmail,
                        allowManualEntry = it.allowManualEntry,
                        enableGps = it.enableGps,
                        enableSignature = it.enableSignature,
                        enablePhotos = it.enablePhotos,
                        enableNotes = it.enableNotes,
                        defaultLanguage = it.defaultLanguage,
                        maxAttempts = it.maxAttempts,
                        timeZone = it.timeZone,
                        taskReasonCodes = it.taskReasonCodes.map {
                            // taskReasonCodes is mapped without a null check, so the network field
                            // must be non-null, unlike buildings and osUpdates above.
                            SettingsResponse.Settings.TaskReasonCode(
                                code = it.code,
                                description = it.description
                            )
                        },
                        uploadWarningThresholdSeconds = it.uploadWarningThresholdSeconds ?: 5.minutes.inWholeSeconds,
                        showCustomerListFirst = it.showCustomerListFirst,
                        maxMultiVisits = it.maxMultiVisits,
                        enableVisits = it.enableVisits,
                        visitFeedbackEnabled = it.visitFeedbackEnabled,
                        enableTaskNotes = it.enableTaskNotes,
                        enableChecklists = it.enableChecklists,
                        maxPhotos = it.maxPhotos,
                        enableOfflineUploads = it.enableOfflineUploads,
                        retryLimit = it.retryLimit,
                        nonNfcTagReasons = it.nonNfcTagReasons?.map {
                            // Mapping a missing list to emptyList means callers can iterate the
                            // reasons without a null check.
                            SettingsResponse.Settings.NonNfcTagReason(
                                code = it.code,
                                description = it.description
                            )
                        } ?: emptyList(),
                        enableNonNfc = it.enableNonNfc ?: false,
                        requirePhoto = it.requirePhoto ?: false,
                        enableGeofence = it.enableGeofence,
                        diagnostics = it.diagnostics?.let {
                            SettingsResponse.Settings.DiagnosticSettings(
                                long = it.long,
                                string = it.string,
                                boolean = it.boolean
                            )
                        }
                    )
                },
                officeDetails = officeDetails.let {
                    SettingsResponse.OfficeDetails(
                        bid = it.bid,
                        type = it.type?.let {
                            // Only RESIDENTIAL and DOMICILIARY exist, and a null type from the
                            // backend is kept as null rather than defaulted.
                            when (it) {
                                NetSettingsResponse.NetOfficeDetails.NetOfficeType.RESIDENTIAL -> SettingsResponse.OfficeDetails.OfficeType.RESIDENTIAL
                                NetSettingsResponse.NetOfficeDetails.NetOfficeType.DOMICILIARY -> SettingsResponse.OfficeDetails.OfficeType.DOMICILIARY
                            }
                        },
                        name = it.name,
                        addressLine1 = it.addressLine1,
                        addressLine2 = it.addressLine2,
                        addressLine3 = it.addressLine3,
                        city = it.city,
                        county = it.county,
                        postcode = it.postcode,
                        phone = it.phone,
                        fax = it.fax,
                        contactName = it.contactName,
                        contactEmail = it.contactEmail,
                        contactPhone = it.contactPhone,
                        notes = it.notes,
                        region = it.region,
                        country = it.country,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        externalId = it.externalId,
                        shortName = it.shortName,
                        isActive = it.isActive,
                        tags = it.tags
                    )
                },
                customisedTerms = customisedTerms.mapNotNull { entry ->
                    SettingsResponse.CustomisedTerm.values().find { it.name == entry.key }
                        ?.let { it to entry.value }
                }.toMap(),
                permissions = permissions.let {
                    // Each of the eight permission areas is converted independently with
                    // toPermission.
                    SettingsResponse.Permissions(
                        visits = it.visits.toPermission(),
                        tasks = it.tasks.toPermission(),
                        bookings = it.bookings.toPermission(),
                        reports = it.reports.toPermission(),
                        customers = it.customers.toPermission(),
                        sites = it.sites.toPermission(),
                        tags = it.tags.toPermission(),
                        users = it.users.toPermission()
                    )
                }
            )
        }
    }

    override suspend fun getSettingsResponse(officeBid: String): Either<RepositoryError,
            SettingsResponse> {
        // Unlike getSettings, this skips the local cache, records no analytics and returns the
        // Either from invokeRemote as it is.
        return invokeRemote({ it: NetSettingsResponse -> it.toSettingsResponse() }, true) {
            remoteDataSource.getRemoteSettings(
                officeBid
            )
        }
    }

    override suspend fun isVisitFeedbackEnabled(): Boolean {
        // Comparing with true treats a missing cache, missing settings or a null flag all as
        // false.
        return localDataSource.getSettings()?.toSettings()?.visitFeedbackEnabled == true
    }

    override suspend fun showCustomerListFirst(): Boolean {
        // Reads only the local cache; without cached settings the answer is false, and the backend
        // is never asked.
        return localDataSource.getSettings()?.toSettings()?.showCustomerListFirst ?: false
    }

    override suspend fun getMaxMultiVisitsAllowed(officeBid: String): Int {
        // Falls back to 1 both when settings load but maxMultiVisits is null and when loading
        // fails; only the failure case is logged.
        return when (val result = getSettings(officeBid)) {
            is Either.Right -> result.value.maxMultiVisits ?: 1
            is Either.Left -> {
                logNonStandardResponse(logger,
                    RepositorySettings::class.java.name,
                    result.value,
                    "Unable to get maxMultiVisits office prop, only allowing 1 concurrent visit")
                1
            }
        }
    }

    override suspend fun areVisitsEnabled(officeBid: String): Boolean {
        // A null enableVisits on a successful load counts as disabled, the same as a failed load,
        // though only the failure is logged.
        return when (val result = getSettings(officeBid)) {
            is Either.Right -> result.value.enableVisits == true
            is Either.Left -> {
                logNonStandardResponse(logger,
                    RepositorySettings::class.java.name,
                    result.value,
                    "Unable to get enableVisits office setting for $officeBid, returning false")
                false
            }
        }
    }

    /**
     * A cache hit returns at once, so later backend changes are seen only when the local data
     * source has nothing stored.
     */
    override suspend fun getSettings(officeBid: String): Either<RepositoryError, SettingsResponse.Settings> {
        //Use the local cache if it is present
        localDataSource.getSettings()?.let {
            // return inside the inline let exits getSettings itself, not just the lambda, which is
            // what skips the remote fetch.
            return it.toSettings().right()
        }

        //Otherwise fetch the settings from the remote
        return when (val remote = invokeRemote({ it: NetSettingsResponse -> it.toSettingsResponse() }, true) {
            remoteDataSource.getRemoteSettings(officeBid)
        }) {
            is Either.Right -> {
                // Only the remote path records analytics; cache hits record nothing.
                analytics.trackResponse("GetSettings")
                remote.value.settings.right()
            }
            is Either.Left -> {
                // A Left carrying RepositoryError.Success is treated as a successful fetch and
                // tracked as success, not as an error.
                if (remote.value is RepositoryError.Success) {
                    analytics.trackSuccess("GetSettings")
                    // The cast assumes Success wraps a SettingsResponse; any other payload throws
                    // ClassCastException here.
                    val settings = ((remote.value as RepositoryError.Success).value as SettingsResponse)
                    settings.settings.right()
                } else {
                    // Every other error is passed back to the caller unchanged.
                    remote.value.left()
                }
            }
        }
    }

    override suspend fun getUploadWarningThresholdSeconds(officeBid: String): Long {
        // orNull turns any error into null, so failures and a null threshold both end at the
        // 300-second default without logging.
        return getSettings(officeBid).orNull()?.uploadWarningThresholdSeconds
            ?: 5.minutes.inWholeSeconds
    }
}
