/*
 * Converts stored EntitySettings into the SettingsResponse.Settings shape in one pass, building
 * nested objects for app and OS updates, buildings, reason codes and diagnostics. Most fields pass
 * straight through, a few are renamed (officeQRMandatory, groupedByLocation, bookingsDisplayed,
 * visitsDisplayed), and several nullable ones are replaced with defaults such as empty strings,
 * empty lists or false.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.SettingsResponse

object SettingsMapper {

    /**
     * JvmStatic lets Java callers call toSettings on the class directly rather than through
     * INSTANCE.
     */
    @JvmStatic
    fun toSettings(settings: EntitySettings) = SettingsResponse.Settings(
        adhocAvailableOnBooking = settings.adhocAvailableOnBooking,
        appUpdate = settings.appUpdateEntity?.let {
            // appUpdate stays null when the entity has no app-update data; otherwise its four
            // fields map one to one.
            SettingsResponse.Settings.AppUpdate(
                version = it.version,
                message = it.message,
                url = it.url,
                mandatory = it.mandatory
            )
        },
        osUpdate = listOfNotNull(
            settings.osUpdateEntity?.let { osUpdate ->
                SettingsResponse.Settings.OsUpdate(
                    platform = SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.valueOf(osUpdate.platform.uppercase()),
                    min = osUpdate.min.let{
                        // The platform text above is upper-cased locale-independently and looked
                        // up in OsUpdatePlatform, e.g. "android" is looked up as "ANDROID"; text
                        // matching no constant throws IllegalArgumentException and aborts the
                        // whole mapping. min is read without a null check, so it must exist
                        // whenever an OS update entry does.
                        SettingsResponse.Settings.OsUpdate.Version(
                            version = it.version,
                            message = it.message
                        )
                    },
                    warn = osUpdate.warn?.let{
                        // warn may be absent and then stays null; listOfNotNull makes osUpdate a
                        // mutable list of zero or one entries, empty when osUpdateEntity is null.
                        SettingsResponse.Settings.OsUpdate.Version(
                            version = it.version,
                            message = it.message
                        )
                    }
                )

            }
        ).toMutableList(),
        careWorkerDetailsBackoffSeconds = settings.careWorkerDetailsBackoffSeconds,
        careWorkersListBackoffSeconds = settings.careWorkersListBackoffSeconds,
        customerDetailsBackoffSeconds = settings.customerDetailsBackoffSeconds,
        customerListBackoffSeconds = settings.customerListBackoffSeconds,
        getRequestTimeout = settings.getRequestTimeout,
        numberOfAttemptsBeforeSafeHarbour = settings.numberOfAttemptsBeforeSafeHarbour,
        buildings = settings.officeBuildings?.floorsMap?.map {
            // buildings is null when officeBuildings or its floorsMap is null; otherwise each map
            // entry becomes one Building, with the key as building and the value as floors, in the
            // map's iteration order.
            SettingsResponse.Settings.Building(
                building = it.key,
                floors = it.value
            )
        },
        officeMessage = settings.officeMessage.orEmpty(),
        officeNfcMandatory = settings.officeNfcMandatory,
        officeQrMandatory = settings.officeQRMandatory,
        disableManualTagOut = settings.disableManualTagOut,
        groupByLocation = settings.groupedByLocation,
        openPassEnabled = settings.openPassEnabled,
        personalMessage = settings.personalMessage.orEmpty(),
        postRequestTimeout = settings.postRequestTimeout,
        systemMessage = settings.systemMessage.orEmpty(),
        taskReasonCodes = settings.taskReasonCodes.map {
            // Reason codes map one to one; unlike its optional neighbours, taskReasonCodes is
            // dereferenced without a null check.
            SettingsResponse.Settings.TaskReasonCode(
                code = it.code,
                label = it.label
            )
        },
        uploadWarningThresholdSeconds = settings.uploadWarningThresholdSeconds,
        v2Ui = settings.v2Ui,
        cwLimit = settings.cwLimit,
        enableBookings = settings.bookingsDisplayed,
        enableVisits = settings.visitsDisplayed,
        disableTaskPhotos = settings.disableTaskPhotos,
        disableSecondCarerNumber = settings.disableSecondCarerNumber,
        officeVisitAlertThreshold = settings.officeVisitAlertThreshold,
        visitFeedbackEnabled = settings.visitFeedbackEnabled,
        enableBiometrics = settings.enableBiometrics,
        nonNfcTagReasons = settings.nonNfcTagReasons?.fold(mutableListOf<SettingsResponse.Settings.NonNfcTagReason>()){ acc, i ->
            acc.apply { add(SettingsResponse.Settings.NonNfcTagReason(i.code, i.reason))}
        } ?: emptyList(),
        requireNonNFCTagInReason = settings.requireNonNFCTagInReason ?: false,
        maxMultiVisits = settings.maxMultiVisits,
        showCustomerListFirst = settings.showCustomerListFirst,
        diagnosticSettings = settings.diagnostics?.run {
            // diagnosticSettings is null when diagnostics is null, and inside run the unqualified
            // names read that object's fields. Just above, nonNfcTagReasons is folded into a fresh
            // list (empty when the source is null), and requireNonNFCTagInReason defaults to
            // false.
            SettingsResponse.Settings.DiagnosticSettings(
                userBids = userBids,
                databaseTableContents = databaseTableContents,
                taskId = taskId,
                preferenceFiles = preferenceFiles,
                uploadDocumentImages = uploadDocumentImages,
                uploadDocuments = uploadDocuments,
                enableQRScannerDebug = enableQRScannerDebug
            )
        },
        canSkipOnSyncTimeout = settings.canSkipOnSyncTimeout,
        syncTimeoutSeconds = settings.syncTimeoutSeconds,
        inActivityTimeoutOverride = settings.inActivityTimeoutOverride,
        commsReadConfig = settings.commsReadConfig,
        apiTimeoutConfiguration = settings.apiTimeoutConfiguration,
        enableEmployeeDocuments = settings.enableEmployeeDocuments,
        enableCareworkerBreaks = settings.enableCareworkerBreaks,
        tagOutReminderConfig = settings.tagOutReminderConfig
    )
}
