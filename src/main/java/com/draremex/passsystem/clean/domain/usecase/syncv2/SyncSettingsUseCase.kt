/*
 * Fetches the app's settings for an office from the server, stores them locally and returns them
 * as a SettingsResult. run asks the sync repository for a SettingsResponse, logs selected
 * properties, and converts it into domain entities through the private extension mappers at the
 * end of the file. It then decides whether the signed-in user has changed, persists everything and
 * refreshes the timeout configuration. A not-modified reply that still carries data is handled
 * like success but marked shouldSkip. Any other failure or exception yields a result with
 * errorResponse set, and nothing is saved.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import kotlin.coroutines.cancellation.CancellationException
import app.mapping.DateTimeUtils
import com.draremex.passforcare.data.datasources.network.TimeoutConfigSource
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.domain.utils.AppPropertyKey
import com.draremex.passsystem.shared.ErrorResponse
import com.google.gson.Gson
import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.EntitySettings.DiagnosticSettings
import com.draremex.passforcare.domain.entities.EntitySettings.EntityAppUpdate
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOSMinWarn
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOSUpdate
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOfficeBuildings
import com.draremex.passforcare.domain.entities.EntitySettings.EntityTaskReasonCode
import com.draremex.passforcare.domain.entities.EntitySettings.NonNfcTagReason
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passsystem.clean.domain.model.enums.OfficeType

/**
 * Use case whose run both reads and writes the local repositories. The new-user check depends on
 * values written by a previous run of saveSettings, so the two must stay in their current order
 * within run.
 */
class SyncSettingsUseCase(
    private val settingsRepository: SyncItemRepository,
    private val gson: Gson,
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val customisedTermsRepository: CustomisedTermsRepositoryInterface,
    private val localPermissionRepository: PermissionsRepository,
    private val localCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
    private val repositoryLogger: LoggerRepository,
    private val networkEnvironment: NetworkEnvironment,
    private val apiTimeoutConfigurationProvider: TimeoutConfigSource,
    private val sendDiagnosticsUseCase: SendDiagnosticsUseCase
) : UseCase<SettingsResult, SyncSettingsUseCase.Params>() {

    /**
     * token and etag are vars because run fills them in place from local storage when the caller
     * leaves them null, so the caller's Params instance is changed.
     */
    data class Params(
        val officeBid: String,
        var token: String? = null,
        var etag: String? = null,
        val username: String? = null
    )

    /**
     * Builds a SettingsResult purely from stored values, reading the same repositories that
     * saveSettings writes. No network call and no shouldSkip or errorResponse are set here.
     */
    private suspend fun getLocalSettings(): SettingsResult {
        return SettingsResult(
            office = localOfficeRepository.getOffice(),
            customisedTerms = customisedTermsRepository.getCustomisedTerms(),
            settings = localSettingsRepository.getSettings(),
            webviewOptions = localCpmDataInfoRepositoryInterface.getWebViewOptions(),
            dmdDatabaseUrl = localCpmDataInfoRepositoryInterface.localDmdDatabaseUrl,
            webviewBundleUrl = localCpmDataInfoRepositoryInterface.localWebviewBundleUrl,
            userBid = localUserRepository.getUserBid(),
            userUuid = localUserRepository.getUserUuid(),
            userPhotoKey = localUserRepository.getUserPhotoKey(),
            isUserManager = localUserRepository.getIsUserManager(),
            userDisplayName = localUserRepository.getUserDisplayName(),
            permissions = localPermissionRepository.getPermissions()
        )
    }

    /**
     * Returns true only when data from an earlier login exists and the incoming identity differs
     * from it. Example: stored username "a", uuid "u1", office "o1"; incoming "a", "u2", "o1"
     * gives true normally but false when shouldSkip is set, because then only the username is
     * compared.
     */
    private fun isNewUser(
        shouldSkip : Boolean,
        userUUID: String?,
        officeBid: String?,
        username: String?
    ): Boolean {
        // The blocking getters read the values saved by the previous sync, because run calls this
        // before saveSettings overwrites them.
        val localUsername = localUserRepository.getUserNameBlocking()
        val localOfficeBid = localUserRepository.getOfficeBidBlocking()
        val localUUID = localUserRepository.getUserUuidBlocking()

        // All three must be null to count as a fresh install; if any one is stored, the comparison
        // below applies.
        val isFreshInstall = localUUID == null && localOfficeBid == null && localUsername == null

        if (isFreshInstall) {
            return false
        }

        // On a not-modified reply the uuid and office come from the cached response, so only the
        // username passed in by the caller is compared.
        return if (shouldSkip) {
            localUsername != username
        } else {
            localUsername != username || localUUID != userUUID || localOfficeBid != officeBid
        }
    }


    /**
     * Logs environment, office, care worker and feature flags for each successful or not-modified
     * reply. Null flags are logged with the same defaults toSettings applies, for example
     * maxMultiVisits falls back to 1.
     */
    private suspend fun logAppProperties(getSettingsResponse: SettingsResponse) {
        repositoryLogger.logValue(AppPropertyKey.ENVIRONMENT.stringValue, networkEnvironment.getEnvironment().type.value)
        repositoryLogger.logValue(AppPropertyKey.OFFICE_BID.stringValue,  getSettingsResponse.office.bid)
        repositoryLogger.logValue(AppPropertyKey.CAREWORKER_BID.stringValue,  getSettingsResponse.careworker.bid)
        repositoryLogger.logValue(AppPropertyKey.V2.stringValue,  getSettingsResponse.settings.v2Ui ?: false)
        repositoryLogger.logValue(AppPropertyKey.VISITS_ENABLED.stringValue,  getSettingsResponse.settings.enableVisits ?: false)
        repositoryLogger.logValue(AppPropertyKey.BUILD_NO.stringValue, "10733")
        repositoryLogger.logValue(AppPropertyKey.MAX_MULTI_VISITS.stringValue,  getSettingsResponse.settings.maxMultiVisits ?: 1)
        repositoryLogger.logValue(AppPropertyKey.ENABLE_BIOMETRICS.stringValue,  getSettingsResponse.settings.enableBiometrics)
        repositoryLogger.logValue(AppPropertyKey.SHOW_CUSTOMER_LIST_FIRST.stringValue,  getSettingsResponse.settings.showCustomerListFirst ?: false)
    }
    /**
     * Writes each non-null part of the result. A null part leaves the stored value untouched,
     * except for the photo key and manager flag, which are always written.
     */
    private suspend fun saveSettings(settingsResult: SettingsResult) {
        settingsResult.office?.let { office ->
            localOfficeRepository.setOffice(office)
            // The office bid is also copied into the user repository, which is where isNewUser
            // reads it on the next sync.
            localUserRepository.setOfficeBid(office.bid)
        }
        settingsResult.customisedTerms?.let { terms ->
            customisedTermsRepository.setCustomisedTerms(terms)
        }
        settingsResult.settings?.let { localSettingsRepository.setSettings(it) }

        settingsResult.webviewOptions?.let{
            localCpmDataInfoRepositoryInterface.setWebViewOptions(it)
        }
        settingsResult.dmdDatabaseUrl?.let {
            localCpmDataInfoRepositoryInterface.remoteDmdDatabaseUrl = it
        }
        settingsResult.webviewBundleUrl?.let {
            localCpmDataInfoRepositoryInterface.remoteWebviewBundleUrl = it
        }

        // User data
        settingsResult.userBid?.let { localUserRepository.setUserBid(it) }
        settingsResult.userUuid?.let { localUserRepository.setUserUuid(it) }
        // Written even when null, so a missing photo key clears the stored one.
        localUserRepository.setUserPhotoKey(settingsResult.userPhotoKey)
        // A missing manager flag is stored as false rather than left as it was.
        localUserRepository.setIsUserManager(settingsResult.isUserManager ?: false)
        settingsResult.userDisplayName?.let { localUserRepository.setUserDisplayName(it) }
        settingsResult.permissions?.let { localPermissionRepository.setPermissions(it) }
        // The last-sync time is stamped on every save, whether or not any optional part was
        // present.
        localOfficeRepository.setOfficeLastSync(DateTimeUtils.now2())

        // setLastBreakPromptDate returns a message on failure; only a non-null message is logged,
        // and the save carries on.
        settingsResult.lastBreak?.let {
            val message = localUserRepository.setLastBreakPromptDate(it)
            message?.let { repositoryLogger.logError("SyncSettingsUseCase", it) }
        }
    }

    /**
     * Only the Right branch and a NoChangeFailure holding a SettingsResponse produce a result
     * without errorResponse; every other path returns an error result. The office-bid reset and
     * the diagnostics call still run for error results, but not when an exception is thrown.
     */
    override suspend fun run(params: Params): SettingsResult {
        return try {
            // Missing etag and token are taken from local storage and written back into params
            // before the request.
            params.etag = params.etag ?: localSettingsRepository.getEtag()
            params.token = params.token ?: localUserRepository.getToken()
            // This stays null when settings could not be read, and onSystemActioned is then not
            // called.
            var diagnosticSettings: SettingsResponse.Settings.DiagnosticSettings? = null
            // The when expression yields the result directly, and each branch also records
            // diagnosticSettings when a response is available.
            val settingsResult =
                when (
                    val settingsOrError =
                        settingsRepository.getSettingsResponse(params.officeBid)
                ) {
                    is Either.Right -> {
                        val settingResponse = settingsOrError.value
                        logAppProperties(settingResponse)
                        diagnosticSettings = settingResponse.settings.diagnosticSettings
                        settingResponse.toSettingsResult(gson)
                    }
                    is Either.Left  -> {
                        val syncResponse = settingsOrError.value
                        // NoChangeFailure is the only Left case that can still carry usable data;
                        // every other Left is logged and turned into an error.
                        if (syncResponse is SyncResult2.NoChangeFailure) {
                            val rawData = syncResponse.data
                            // A safe cast, so a payload of another type falls through to the
                            // cast-error branch instead of throwing.
                            val data : SettingsResponse? = rawData as? SettingsResponse
                            if (data != null) {
                                logAppProperties(data)
                                diagnosticSettings = data.settings.diagnosticSettings
                                // shouldSkip marks the result as unchanged from the server, which
                                // isNewUser uses to narrow its comparison.
                                data.toSettingsResult(gson).copy(shouldSkip = true)
                            } else if (rawData != null) {
                                SettingsResult(shouldSkip = false, errorResponse = ErrorResponse("Unable to cast ${rawData.javaClass.name} to SettingsResponse"))
                            } else {
                                SettingsResult(shouldSkip = false, errorResponse = ErrorResponse("ETag response is null"))
                            }
                        } else {
                            repositoryLogger.logWarning( SyncSettingsUseCase::class.java.name, "GET settings error: $syncResponse")
                            SettingsResult(shouldSkip = false, errorResponse = ErrorResponse(syncResponse.toString()))
                        }
                    }
                }
            // Saving and fetching timeouts happen only without an error, so a failed fetch leaves
            // local data exactly as it was.
            if (settingsResult.errorResponse == null) {
                // Must run before saveSettings, since it compares against the identity stored by
                // the previous sync.
                settingsResult.isNewUser = isNewUser(settingsResult.shouldSkip, settingsResult.userUuid, settingsResult.office?.bid, params.username)
                saveSettings(settingsResult)
                apiTimeoutConfigurationProvider.fetchTimeoutSettings()
            }
            // Runs on both success and error results, but is skipped if an exception is thrown
            // earlier.
            localOfficeRepository.forceChangeOfficeBidReset()
            // Send diagnostics now that the majority of sync is done
            diagnosticSettings?.let { sendDiagnosticsUseCase.onSystemActioned(it) }
            // Any exception other than cancellation from fetching, saving, timeout fetching or
            // diagnostics is logged below and turned into an error result, never rethrown.
            return settingsResult
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being logged as a
            // failure and turned into an error result.
            throw e
        } catch (e: Exception) {
            repositoryLogger.logException(SyncSettingsUseCase::class.java.name, e)
            SettingsResult(errorResponse = ErrorResponse(e))
        }
    }
}

/**
 * Exhaustive when with no else, so a new server permission value will not compile until it is
 * mapped here.
 */
private fun SettingsResponse.Permissions.Permission.toPermission(): Permission {
    return when (this) {
        SettingsResponse.Permissions.Permission.READ -> Permission.READ
        SettingsResponse.Permissions.Permission.WRITE -> Permission.WRITE
        SettingsResponse.Permissions.Permission.NONE -> Permission.NONE
    }
}

/**
 * Arguments are positional, so their order must match the Permissions constructor parameter order.
 */
private fun SettingsResponse.Permissions.toPermissions(): Permissions {
    return Permissions(
        careplan.toPermission(),
        documentTemplateList.toPermission(),
        employeeDetails.toPermission(),
        employeeFiles.toPermission(),
        employeeList.toPermission(),
        employeePpeStock.toPermission(),
        gpConnect.toPermission(),
        officePpeStock.toPermission()
    )
}

/**
 * Exhaustive mapping; toOffice separately handles a null type.
 */
private fun SettingsResponse.OfficeDetails.OfficeType.toOfficeType(): OfficeType {
    return when (this) {
        SettingsResponse.OfficeDetails.OfficeType.RESIDENTIAL -> OfficeType.RESIDENTIAL
        SettingsResponse.OfficeDetails.OfficeType.DOMICILIARY -> OfficeType.DOMICILIARY
    }
}

/**
 * Positional constructor call; reordering fields here would silently swap values of the same type.
 * A null office type is stored as RESIDENTIAL.
 */
private fun SettingsResponse.OfficeDetails.toOffice(): EntityOffice {
    return EntityOffice(
        address1,
        address2,
        bid,
        city,
        contact,
        country,
        county,
        created,
        display,
        email,
        fax,
        mobile,
        modified,
        onCall,
        onCallHours,
        openingHours,
        outOfHoursTel,
        postcode,
        published,
        roles,
        tel,
        type?.toOfficeType() ?: OfficeType.RESIDENTIAL,
        null,
        website
    )
}

/**
 * A null message becomes an empty string, while version, url and mandatory pass through unchanged.
 */
private fun SettingsResponse.Settings.AppUpdate.toAppUpdateEntity(): EntityAppUpdate {
    return EntityAppUpdate(
        version,
        message ?: "",
        url,
        mandatory
    )
}

/**
 * Shared by the min and warn versions of an OS update; a null message becomes an empty string.
 */
private fun SettingsResponse.Settings.OsUpdate.Version.toOsMinWarnEntity(): EntityOSMinWarn {
    return EntityOSMinWarn(
        version,
        message ?: ""
    )
}

/**
 * Turns the platform enum into the strings stored on EntityOSUpdate, with one case for each enum
 * value.
 */
private fun SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.toPlatformString(): String {
    return when (this) {
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS -> "iOS"
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS_LEGACY -> "iOS_legacy"
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID -> "Android"
    }
}

/**
 * min is always mapped, while warn stays null when the server sends none.
 */
private fun SettingsResponse.Settings.OsUpdate.toOsUpdateEntity(): EntityOSUpdate {
    return EntityOSUpdate(
        platform.toPlatformString(),
        min.toOsMinWarnEntity(),
        warn?.toOsMinWarnEntity()
    )
}

private fun SettingsResponse.Settings.TaskReasonCode.toTaskReasonCode(): EntityTaskReasonCode {
    return EntityTaskReasonCode(
        code,
        label
    )
}

private fun SettingsResponse.Settings.NonNfcTagReason.toNonNfcTagReason(): NonNfcTagReason {
    return NonNfcTagReason(code, reason)
}

private fun SettingsResponse.Settings.DiagnosticSettings.toDiagnosticSettingsEntity(): DiagnosticSettings {
    return DiagnosticSettings(
        userBids,
        databaseTableContents,
        taskId,
        preferenceFiles,
        uploadDocumentImages,
        uploadDocuments,
        enableQRScannerDebug
    )
}

/**
 * Converts server settings to the stored entity, replacing most nullable flags with false,
 * officeVisitAlertThreshold with 0 and maxMultiVisits with 1.
 */
private fun SettingsResponse.Settings.toSettings(): EntitySettings {
    return EntitySettings(
        adhocAvailableOnBooking = adhocAvailableOnBooking,
        appUpdateEntity = appUpdate?.toAppUpdateEntity(),
        osUpdateEntity = osUpdate?.firstOrNull {
            // Only the first Android entry is kept; iOS entries are ignored, and the entity is
            // null when no Android entry exists.
            it.platform == SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID
        }?.toOsUpdateEntity(),
        careWorkerDetailsBackoffSeconds = careWorkerDetailsBackoffSeconds,
        careWorkersListBackoffSeconds = careWorkersListBackoffSeconds,
        customerDetailsBackoffSeconds = customerDetailsBackoffSeconds,
        customerListBackoffSeconds = customerListBackoffSeconds,
        null,
        getRequestTimeout = getRequestTimeout,
        numberOfAttemptsBeforeSafeHarbour = numberOfAttemptsBeforeSafeHarbour,
        officeBuildings = buildings?.associate { it.building to it.floors }?.let { EntityOfficeBuildings(it) },
        officeMessage = officeMessage,
        officeNfcMandatory = officeNfcMandatory,
        officeQRMandatory = officeQrMandatory,
        groupedByLocation = groupByLocation ?: false,
        personalMessage = personalMessage,
        postRequestTimeout = postRequestTimeout,
        systemMessage = systemMessage,
        taskReasonCodes = taskReasonCodes.map { taskReasonCode -> taskReasonCode.toTaskReasonCode() },
        uploadWarningThresholdSeconds = uploadWarningThresholdSeconds,
        v2Ui = v2Ui ?: false,
        openPassEnabled = openPassEnabled ?: false,
        cwLimit = cwLimit,
        visitsDisplayed = enableVisits ?: false,
        disableTaskPhotos = disableTaskPhotos ?: false,
        disableSecondCarerNumber = disableSecondCarerNumber ?: false,
        officeVisitAlertThreshold = officeVisitAlertThreshold ?: 0,
        bookingsDisplayed = enableBookings ?: false,
        visitFeedbackEnabled = visitFeedbackEnabled ?: false,
        disableManualTagOut = disableManualTagOut ?: false,
        nonNfcTagReasons = nonNfcTagReasons.map { it.toNonNfcTagReason() },
        requireNonNFCTagInReason = requireNonNFCTagInReason,
        maxMultiVisits = maxMultiVisits ?: 1,
        enableBiometrics = enableBiometrics,
        showCustomerListFirst = showCustomerListFirst ?: false,
        syncTimeoutSeconds = syncTimeoutSeconds,
        canSkipOnSyncTimeout = canSkipOnSyncTimeout,
        diagnostics = diagnosticSettings?.toDiagnosticSettingsEntity(),
        inActivityTimeoutOverride = inActivityTimeoutOverride,
        commsReadConfig = commsReadConfig,
        apiTimeoutConfiguration = apiTimeoutConfiguration,
        enableEmployeeDocuments = enableEmployeeDocuments ?: false,
        enableCareworkerBreaks = enableCareworkerBreaks ?: false,
        tagOutReminderConfig = tagOutReminderConfig,
        preferBookedVisits = preferBookedVisits
    )
}

/**
 * Public entry point used for both fresh and not-modified responses. It copies care worker
 * identity and permissions, and stores customised terms as a JSON string made by the given Gson
 * rather than as objects.
 */
fun SettingsResponse.toSettingsResult(gson: Gson): SettingsResult {
    return SettingsResult(
        userBid = careworker.bid,
        userUuid = careworker.uuid,
        userDisplayName = careworker.display,
        userPhotoKey = careworker.photoKey,
        isUserManager = careworker.isManager,
        permissions = permissions.toPermissions(),
        customisedTerms = gson.toJson(customisedTerms),
        webviewOptions = webviewOptions,
        dmdDatabaseUrl = dmdDatabaseUrl,
        webviewBundleUrl = webviewBundleUrl,
        settings = settings.toSettings(),
        office = office.toOffice(),
        lastBreak = careworker.lastBreak
    )
}
