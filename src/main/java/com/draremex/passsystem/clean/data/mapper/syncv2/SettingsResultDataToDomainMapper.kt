/*
 * Turns the raw settings HTTP response into a SettingsResult for the domain layer. On a successful
 * response it parses the body and reads the "careworker" identity fields. It then passes the same
 * response, or parts of its JSON, to the settings, office and permission mappers; the settings and
 * office mappers each parse the body again. A 304 gives a default SettingsResult, and any other
 * failure goes to the error mapper. The private toEntitySettings extension copies the data-layer
 * SettingsEntity into the domain EntitySettings, converting nested objects and lists one element
 * at a time.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.data.entity.settings.SettingsEntity
import com.draremex.passsystem.clean.data.utils.nullableBoolean
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.shared.ErrorResponse

import org.json.JSONObject

import retrofit2.Response

class SettingsResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val serviceResponseToOfficeEntityMapper: SettingsResponseToOfficeEntityMapper,
    private val settingsResponseToPermissionMapper: SettingsResponseToPermissionMapper,
    private val settingsResponseToSettingsMapper: SettingsResponseToSettingsMapper
) {
    /**
     * Only successful responses are parsed. Parse failures from the nested mappers, such as a
     * malformed body, are thrown to the caller rather than turned into an errorResponse.
     */
    fun map(response: Response<String>): SettingsResult {
        // isSuccessful covers only 2xx codes, so a 304 falls through to the else branch below.
        return if (response.raw().isSuccessful) {
            response.body()?.let { body ->
                val json = JSONObject(body)
                // If "careworker" is absent, all five user fields end up null while the rest of
                // the result is still filled in.
                val careWorker = json.optJSONObject("careworker")

                // settings is null when the body has no "settings" object, because
                // SettingsResponseToSettingsMapper returns null in that case and toEntitySettings
                // is skipped.
                SettingsResult(
                    shouldSkip = false,
                    userBid = careWorker?.nullableString("businessId"),
                    userUuid = careWorker?.nullableString("uuid"),
                    userDisplayName = careWorker?.nullableString("display"),
                    userPhotoKey = careWorker?.nullableString("photoKey"),
                    isUserManager = careWorker?.nullableBoolean("isManager"),
                    settings = settingsResponseToSettingsMapper.map(response)?.toEntitySettings(),
                    office = serviceResponseToOfficeEntityMapper.map(response),
                    customisedTerms = json.nullableString("terms"),
                    permissions = settingsResponseToPermissionMapper.map(json.optJSONObject("permissions")),
                    webviewOptions = json.nullableString("webviewOptions"),
                    dmdDatabaseUrl = json.nullableString("dmdDatabaseUrl"),
                    webviewBundleUrl = json.nullableString("webviewBundleUrl")
                )
            } ?: SettingsResult(errorResponse = ErrorResponse("missing body"))
        } else {
            // A 304 (Not Modified) builds SettingsResult() from its defaults. Unlike the other
            // branches, it does not set shouldSkip to false explicitly.
            when (response.raw().code) {
                304 -> SettingsResult()
                else -> SettingsResult(
                    shouldSkip = false,
                    errorResponse = errorResponseDataToDomainMapper.map(response)
                )
            }
        }
    }
}

/** SettingsEntity has no diagnostics, timeout override, comms-read or API-timeout settings; they map to null. */
private fun SettingsEntity.toEntitySettings() = EntitySettings(
    adhocAvailableOnBooking = adhocAvailableOnBooking,
    appUpdateEntity = appUpdateEntity?.let { EntitySettings.EntityAppUpdate(it.version, it.message, it.url, it.mandatory) },
    osUpdateEntity = osUpdateEntity?.let { os ->
        EntitySettings.EntityOSUpdate(
            os.platform,
            EntitySettings.EntityOSMinWarn(os.min.version, os.min.message),
            os.warn?.let { EntitySettings.EntityOSMinWarn(it.version, it.message) }
        )
    },
    careWorkerDetailsBackoffSeconds = careWorkerDetailsBackoffSeconds,
    careWorkersListBackoffSeconds = careWorkersListBackoffSeconds,
    customerDetailsBackoffSeconds = customerDetailsBackoffSeconds,
    customerListBackoffSeconds = customerListBackoffSeconds,
    etag = etag,
    getRequestTimeout = getRequestTimeout,
    numberOfAttemptsBeforeSafeHarbour = numberOfAttemptsBeforeSafeHarbour,
    officeBuildings = officeBuildings?.let { EntitySettings.EntityOfficeBuildings(it.floorsMap) },
    officeMessage = officeMessage,
    officeNfcMandatory = officeNfcMandatory,
    officeQRMandatory = officeQRMandatory,
    groupedByLocation = groupedByLocation,
    personalMessage = personalMessage,
    postRequestTimeout = postRequestTimeout,
    systemMessage = systemMessage,
    taskReasonCodes = taskReasonCodes.map { EntitySettings.EntityTaskReasonCode(it.code, it.label) },
    uploadWarningThresholdSeconds = uploadWarningThresholdSeconds,
    v2Ui = v2Ui,
    openPassEnabled = openPassEnabled,
    cwLimit = cwLimit,
    visitsDisplayed = visitsDisplayed,
    disableTaskPhotos = disableTaskPhotos,
    disableSecondCarerNumber = disableSecondCarerNumber,
    officeVisitAlertThreshold = officeVisitAlertThreshold,
    bookingsDisplayed = bookingsDisplayed,
    visitFeedbackEnabled = visitFeedbackEnabled,
    disableManualTagOut = disableManualTagOut,
    nonNfcTagReasons = nonNfcTagReasons?.map { EntitySettings.NonNfcTagReason(it.code, it.reason) },
    requireNonNFCTagInReason = requireNonNFCTagInReason,
    maxMultiVisits = maxMultiVisits,
    enableBiometrics = enableBiometrics,
    showCustomerListFirst = showCustomerListFirst,
    diagnostics = null,
    inActivityTimeoutOverride = null,
    commsReadConfig = null,
    apiTimeoutConfiguration = null
)
