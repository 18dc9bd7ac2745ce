package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.EntitySettings.DiagnosticSettings
import com.draremex.passforcare.domain.entities.EntitySettings.EntityAppUpdate
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOSMinWarn
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOSUpdate
import com.draremex.passforcare.domain.entities.EntitySettings.EntityOfficeBuildings
import com.draremex.passforcare.domain.entities.EntitySettings.EntityTaskReasonCode
import com.draremex.passforcare.domain.entities.EntitySettings.NonNfcTagReason
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.entities.permission.Permissions
import com.draremex.passsystem.clean.domain.model.enums.OfficeType
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.google.gson.Gson

/**
 * The when is exhaustive, so a new server permission value must be mapped here before this
 * compiles.
 */
private fun SettingsResponse.Permissions.Permission.toPermission(): Permission {
    return when (this) {
        SettingsResponse.Permissions.Permission.READ -> Permission.READ
        SettingsResponse.Permissions.Permission.WRITE -> Permission.WRITE
        SettingsResponse.Permissions.Permission.NONE -> Permission.NONE
    }
}

/**
 * The order is positional and must match the Permissions constructor. Swapping two entries would
 * grant one area's access to another.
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

private fun SettingsResponse.OfficeDetails.OfficeType.toOfficeType(): OfficeType {
    return when (this) {
        SettingsResponse.OfficeDetails.OfficeType.RESIDENTIAL -> OfficeType.RESIDENTIAL
        SettingsResponse.OfficeDetails.OfficeType.DOMICILIARY -> OfficeType.DOMICILIARY
    }
}

/**
 * Arguments are positional, so their order must match the EntityOffice constructor. An office with
 * no type is treated as RESIDENTIAL.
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
 * A missing message becomes an empty string, so consumers never see null. The version, url and
 * mandatory fields pass through unchanged.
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
 * A missing message becomes an empty string. The same mapping serves both the min and the optional
 * warn entries.
 */
private fun SettingsResponse.Settings.OsUpdate.Version.toOsMinWarnEntity(): EntityOSMinWarn {
    return EntityOSMinWarn(
        version,
        message ?: ""
    )
}

/**
 * These exact strings, including their case, are what EntityOSUpdate carries. The exhaustive when
 * stops compiling if a platform is added without a mapping.
 */
private fun SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.toPlatformString(): String {
    return when (this) {
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS -> "iOS"
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.IOS_LEGACY -> "iOS_legacy"
        SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID -> "Android"
    }
}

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
 * Missing flags default to false, visitAlertThreshold to 0 and maxMultiVisits to 1, so later code
 * never sees null for these. Fields without a fallback keep the server's null. The unnamed null is
 * passed positionally and must stay in that slot.
 */
private fun SettingsResponse.Settings.toSettings(): EntitySettings {
    return EntitySettings(
        adhocAvailableOnBooking = adhocAvailableOnBooking,
        appUpdate = appUpdate?.toAppUpdateEntity(),
        osUpdate = osUpdate?.firstOrNull {
            // Only the ANDROID entry is kept; the first match wins if several are present. If the
            // list is null or has no Android entry, osUpdate is null.
            it.platform == SettingsResponse.Settings.OsUpdate.OsUpdatePlatform.ANDROID
        }?.toOsUpdateEntity(),
        careWorkerDetailsBackoffSeconds = careWorkerDetailsBackoffSeconds,
        careWorkersListBackoffSeconds = careWorkersListBackoffSeconds,
        customerDetailsBackoffSeconds = customerDetailsBackoffSeconds,
        customerListBackoffSeconds = customerListBackoffSeconds,
        null,
        requestTimeout = getRequestTimeout,
        numberOfAttemptsBeforeSafeHarbour = numberOfAttemptsBeforeSafeHarbour,
        buildings = buildings?.associate { it.building to it.floors }?.let { EntityOfficeBuildings(it) },
        officeMessage = officeMessage,
        officeNfcMandatory = officeNfcMandatory,
        officeQrMandatory = officeQrMandatory,
        groupByLocation = groupByLocation ?: false,
        personalMessage = personalMessage,
        postRequestTimeout = postRequestTimeout,
        systemMessage = systemMessage,
        taskReasonCodes = taskReasonCodes.map { taskReasonCode -> taskReasonCode.toTaskReasonCode() },
        uploadWarningThresholdSeconds = uploadWarningThresholdSeconds,
        v2Ui = v2Ui ?: false,
        openPassEnabled = openPassEnabled ?: false,
        cwLimit = cwLimit,
        enableVisits = enableVisits ?: false,
        disableTaskPhotos = disableTaskPhotos ?: false,
        disableSecondCarerNumber = disableSecondCarerNumber ?: false,
        visitAlertThreshold = officeVisitAlertThreshold ?: 0,
        enableBookings = enableBookings ?: false,
        visitFeedbackEnabled = visitFeedbackEnabled ?: false,
        disableManualTagOut = disableManualTagOut ?: false,
        nonNfcTagReasons = nonNfcTagReasons.map { it.toNonNfcTagReason() },
        requireNonNFCTagInReason = requireNonNFCTagInReason,
        maxMultiVisits = maxMultiVisits ?: 1,
        enableBiometrics = enableBiometrics,
        showCustomerListFirst = showCustomerListFirst ?: false,
        syncTimeoutSeconds = syncTimeoutSeconds,
        canSkipOnSyncTimeout = canSkipOnSyncTimeout,
        diagnosticSettings = diagnosticSettings?.toDiagnosticSettingsEntity(),
        inActivityTimeoutOverride = inActivityTimeoutOverride,
        commsReadConfig = commsReadConfig,
        apiTimeoutConfiguration = apiTimeoutConfiguration,
        enableEmployeeDocuments = enableEmployeeDocuments,
        enableCareworkerBreaks = enableCareworkerBreaks,
        tagOutReminderConfig = tagOutReminderConfig,
        preferBookedVisits = preferBookedVisits
    )
}

/**
 * customisedTerms is stored as a Gson JSON string, so a null value is stored as the text "null"
 * rather than as a null field.
 */
fun SettingsResponse.toSettingsResult(gson: Gson): SettingsResult {
    return SettingsResult(
        careworkerId = careworker.bid,
        careworkerUuid = careworker.uuid,
        careworkerDisplay = careworker.display,
        photoKey = careworker.photoKey,
        isManager = careworker.isManager,
        permissionsV2 = permissions.toPermissions(),
        termsAndConditions = gson.toJson(customisedTerms),
        webviewOptions = webviewOptions,
        dmdDatabaseUrl = dmdDatabaseUrl,
        webviewBundleUrl = webviewBundleUrl,
        settings = settings.toSettings(),
        office = office.toOffice(),
        lastBreakUuid = careworker.lastBreak
    )
}
