/*
 * Moshi model of the settings reply: the signed-in careworker, the office, permissions, customised
 * terms and the large NetSettings block of flags and limits. The nested classes mirror nested JSON
 * objects, and @Json maps keys that contain dots or differ from the Kotlin property name. A
 * property with a default may be missing from the JSON, while a non-null property without a
 * default must be present or parsing fails.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * customisedTerms reads the terms object as a string-to-string map; webviewOptions stays a raw
 * JSONObject.
 */
@JsonClass(generateAdapter = true)
data class NetSettingsResponse(
    val careworker: NetCareworker,
    val settings: NetSettings,
    val webviewOptions: JSONObject,
    val dmdDatabaseUrl: String,
    val webviewBundleUrl: String,
    val office: NetOfficeDetails,
    @Json(name = "terms") val customisedTerms: Map<String, String>,
    val permissions: NetPermissions,
) {
    /**
     * bid is read from businessId; lastBreak may be missing and then stays null.
     */
    @JsonClass(generateAdapter = true)
    data class NetCareworker(
        @Json(name = "businessId") val bid: String,
        val uuid: String,
        val display: String,
        val photoKey: String?,
        val isManager: Boolean,
        val lastBreak: DateTime? = null,
    )

    @JsonClass(generateAdapter = true)
    data class NetSettings(
        val adhocAvailableOnBooking: Boolean,
        val appUpdate: NetAppUpdate?,
        @Json(name = "os.updates") val osUpdate: List<NetOsUpdate>?,
        @Json(name = "careWorkerDetails.backoffSeconds") val careWorkerDetailsBackoffSeconds: Long?,
        @Json(name = "careWorkersList.backoffSeconds") val careWorkersListBackoffSeconds: Long?,
        @Json(name = "customerDetails.backoffSeconds") val customerDetailsBackoffSeconds: Long?,
        @Json(name = "customersList.backoffSeconds") val customersListBackoffSeconds: Long?,
        val getRequestTimeout: Int,
        val numberOfAttemptsBeforeSafeHarbour: Int,
        val buildings: List<NetBuilding>?,
        val officeMessage: String,
        @Json(name = "office.nfc.mandatory") val officeNfcMandatory: Boolean,
        @Json(name = "office.qr.mandatory") val officeQrMandatory: Boolean? = null,
        @Json(name = "disable.manualTagout") val disableManualTagout: Boolean? = null,
        val groupByLocation: Boolean?,
        val openpassEnabled: Boolean? = null,
        val personalMessage: String,
        val postRequestTimeout: Int,
        val systemMessage: String,
        val taskReasonCodes: List<NetTaskReasonCode>,
        val nonNfcTagReasons: List<NetNonNfcTagReason>? = null,
        @Json(name = "uploadWarning.thresholdSeconds") val uploadWarningThresholdSeconds: Long?,
        @Json(name = "ui.v2") val uiV2: Boolean? = null,
        @Json(name = "cw.limit") val cwLimit: Int?,
        @Json(name = "enable.bookings") val enableBookings: Boolean? = null,
        @Json(name = "enable.visits") val enableVisits: Boolean? = null,
        @Json(name = "disabletaskphotos") val taskPhotosDisabled: Boolean? = null,
        @Json(name = "disable.secondCarerNumber") val disableSecondCarerNumber: Boolean?,
        @Json(name = "office.visit.alert.threshold") val officeVisitAlertThreshold: Int?,
        @Json(name = "visit.feedback.enable") val visitFeedbackEnable: Boolean? = null,
        @Json(name = "requireNonNFCTagInReason") val requireNonNfcTagInReason: Boolean? = null,
        val maxMultiVisits: Int? = null,
        @Json(name = "enable.biometrics") val enableBiometrics: Boolean? = null,
        val showCustomerListFirst: Boolean? = null,
        val diagnosticSettings: NetDiagnosticSettings?,
        val allowSkippingOnSyncTimeout: Boolean? = null,
        val overallSyncTimeoutSeconds: Int? = null,
        @Json(name = "inactivityTimeoutOverride") val inactivityOverride: NetInActivityTimeoutOverride? = null,
        @Json(name = "communicationsReadConfig") val commsReadConfig: NetCommsReadConfig? = null,
        @Json(name = "timeoutConfiguration") val apiTimeoutConfiguration: NetApiTimeoutConfiguration? = null,
        @Json(name = "enable.employeeDocuments") val enableEmployeeDocuments: Boolean? = null,
        @Json(name = "enable.careworkerBreaks") val enableCareworkerBreaks: Boolean? = null,
        val tagOutReminderConfig: NetTagOutReminderConfig? = null,
        val preferBookedVisits: Boolean? = null,
    ) {
        // appUpdate may be null; when it is present, version, url and mandatory must be in it, and
        // message may be missing or null.
        @JsonClass(generateAdapter = true)
        data class NetAppUpdate(
            val version: String,
            val message: String?,
            val url: String,
            val mandatory: Boolean,
        )

        // One entry of the os.updates list; min is required and warn is optional, each being a
        // version with an optional message.
        @JsonClass(generateAdapter = true)
        data class NetOsUpdate(
            val platform: NetOsUpdatePlatform,
            val min: NetVersion,
            val warn: NetVersion?,
        ) {
            /**
             * A platform string other than these three makes Moshi's enum adapter fail the parse.
             */
            enum class NetOsUpdatePlatform { ANDROID, IOS, IOS_LEGACY }

            @JsonClass(generateAdapter = true)
            data class NetVersion(
                val version: String,
                val message: String?,
            )
        }

        // floors defaults to an empty list when the key is missing.
        @JsonClass(generateAdapter = true)
        data class NetBuilding(
            val building: String,
            val floors: List<String> = emptyList(),
        )

        // A numeric code paired with its label, as listed in taskReasonCodes.
        @JsonClass(generateAdapter = true)
        data class NetTaskReasonCode(
            val code: Int,
            val label: String,
        )

        // A code with its reason text; nonNfcTagReasons itself defaults to null when the key is
        // missing.
        @JsonClass(generateAdapter = true)
        data class NetNonNfcTagReason(
            val code: Int,
            val reason: String,
        )

        // Every list defaults to empty and both flags to null, so a partial diagnosticSettings
        // object still parses.
        @JsonClass(generateAdapter = true)
        data class NetDiagnosticSettings(
            val userBids: List<String> = emptyList(),
            val databaseTableContents: List<String> = emptyList(),
            val taskId: List<String> = emptyList(),
            val uploadDocumentImages: Boolean? = null,
            val uploadDocuments: List<String> = emptyList(),
            val preferenceFiles: List<String> = emptyList(),
            val enableQRScannerDebug: Boolean? = null,
        )

        // resi and dom are optional integers; visitInProgress nests a further override.
        @JsonClass(generateAdapter = true)
        data class NetInActivityTimeoutOverride(
            val resi: Int? = null,
            val dom: Int? = null,
            val visitInProgress: NetVisitInProgressTimeoutOverride? = null,
        )

        // duration and ignore stay raw JSONObjects with no fixed shape here; constant carries a
        // single optional value.
        @JsonClass(generateAdapter = true)
        data class NetVisitInProgressTimeoutOverride(
            val duration: JSONObject? = null,
            val ignore: JSONObject? = null,
            val constant: NetVisitInProgressConstant? = null,
        )

        @JsonClass(generateAdapter = true)
        data class NetVisitInProgressConstant(
            val value: Int? = null,
        )

        // Both fields are required once communicationsReadConfig is present.
        @JsonClass(generateAdapter = true)
        data class NetCommsReadConfig(
            val ageInHoursToConsiderRead: Int,
            val retentionLimitMonths: Int,
        )

        // default and images may be missing, and exceptions defaults to an empty list.
        @JsonClass(generateAdapter = true)
        data class NetApiTimeoutConfiguration(
            val default: Int? = null,
            val images: Int? = null,
            val exceptions: List<NetApiTimeoutConfigurationException> = emptyList(),
        )

        // Pairs an optional pattern with an optional timeout; either may be missing.
        @JsonClass(generateAdapter = true)
        data class NetApiTimeoutConfigurationException(
            val pattern: String? = null,
            val timeout: Int? = null,
        )

        // Both reminder values are optional.
        @JsonClass(generateAdapter = true)
        data class NetTagOutReminderConfig(
            val lastTaskCompletedReminderSeconds: Int? = null,
            val timeRemainingReminderSeconds: Int? = null,
        )
    }

    /**
     * bid is read from businessId, as in NetCareworker. type may be missing; postcode, email, the
     * hours, the dates, published and roles may be null, and every other string is required.
     */
    @JsonClass(generateAdapter = true)
    data class NetOfficeDetails(
        @Json(name = "businessId") val bid: String,
        val type: NetOfficeType? = null,
        val display: String,
        val address1: String,
        val address2: String,
        val city: String,
        val postcode: String?,
        val county: String,
        val country: String,
        val tel: String,
        val fax: String,
        val website: String,
        val contact: String,
        val mobile: String,
        val outOfHoursTel: String,
        val email: String?,
        val openingHours: String?,
        val onCall: String?,
        val onCallHours: String?,
        val created: String?,
        val modified: String?,
        val published: Boolean?,
        val roles: List<String>?,
    ) {
        /**
         * A type string other than these two fails the parse; a missing type stays null.
         */
        enum class NetOfficeType { RESIDENTIAL, DOMICILIARY }
    }

    /**
     * All eight permissions are required, and each is NONE, READ or WRITE.
     */
    @JsonClass(generateAdapter = true)
    data class NetPermissions(
        val careplan: NetPermission,
        val documentTemplateList: NetPermission,
        val employeeDetails: NetPermission,
        val employeeFiles: NetPermission,
        val employeeList: NetPermission,
        val employeePpeStock: NetPermission,
        val officePpeStock: NetPermission,
        val gpconnect: NetPermission,
    ) {
        enum class NetPermission { NONE, READ, WRITE }
    }
}
