/*
 * Holds one settings payload as nested immutable data classes: the careworker, the office
 * settings, the office details and the permissions, plus optional URLs and a map of customised
 * terms. The types carry no behaviour, so equality, copy and destructuring come from the data
 * class declarations alone. Nullable fields with null defaults may be left out, while non-null
 * fields without defaults, such as getRequestTimeout, officeMessage or taskReasonCodes, must be
 * supplied by every builder. Several settings reuse nested types and a default constant from
 * EntitySettings, so both models share those definitions.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

/**
 * The office settings as the domain sees them (GET settings), built from the network model.
 * Fields a builder does not know are left at their defaults.
 */
data class SettingsResponse(
    val careworker: Careworker,
    val settings: Settings,
    val webviewOptions: String? = null,
    val dmdDatabaseUrl: String? = null,
    val webviewBundleUrl: String? = null,
    val office: OfficeDetails,
    val customisedTerms: Map<String, String> = emptyMap(),
    val permissions: Permissions,
) {

    /**
     * The signed-in careworker; bid, uuid and display are required, isManager falls back to false
     * and lastBreak to null.
     */
    data class Careworker(
        val bid: String,
        val uuid: String,
        val display: String,
        val photoKey: String? = null,
        val isManager: Boolean = false,
        val lastBreak: DateTime? = null,
    )

    /**
     * Office-wide switches and limits. Most flags are nullable with a null default, so a reader
     * must treat null apart from false. uploadWarningThresholdSeconds takes the EntitySettings
     * constant when omitted, enableBiometrics takes false and nonNfcTagReasons an empty list.
     */
    data class Settings(
        val adhocAvailableOnBooking: Boolean,
        val appUpdate: AppUpdate? = null,
        val osUpdate: List<OsUpdate>? = null,
        val careWorkerDetailsBackoffSeconds: Long? = null,
        val careWorkersListBackoffSeconds: Long? = null,
        val customerDetailsBackoffSeconds: Long? = null,
        val customerListBackoffSeconds: Long? = null,
        val getRequestTimeout: Int,
        val numberOfAttemptsBeforeSafeHarbour: Int,
        val buildings: List<Building>? = null,
        val officeMessage: String,
        val officeNfcMandatory: Boolean,
        val officeQrMandatory: Boolean? = null,
        val disableManualTagOut: Boolean? = null,
        val groupByLocation: Boolean? = null,
        val openPassEnabled: Boolean? = null,
        val personalMessage: String,
        val postRequestTimeout: Int,
        val systemMessage: String,
        val taskReasonCodes: List<TaskReasonCode>,
        val nonNfcTagReasons: List<NonNfcTagReason> = emptyList(),
        val uploadWarningThresholdSeconds: Long = EntitySettings.DEFAULT_UPLOAD_WARNING_THRESHOLD_SECONDS,
        val v2Ui: Boolean? = null,
        val cwLimit: Int? = null,
        val enableBookings: Boolean? = null,
        val enableVisits: Boolean? = null,
        val disableTaskPhotos: Boolean? = null,
        val disableSecondCarerNumber: Boolean? = null,
        val officeVisitAlertThreshold: Int? = null,
        val visitFeedbackEnabled: Boolean? = null,
        val requireNonNFCTagInReason: Boolean? = null,
        val maxMultiVisits: Int? = null,
        val enableBiometrics: Boolean = false,
        val showCustomerListFirst: Boolean? = null,
        val diagnosticSettings: DiagnosticSettings? = null,
        val canSkipOnSyncTimeout: Boolean? = null,
        val syncTimeoutSeconds: Int? = null,
        val inActivityTimeoutOverride: EntitySettings.InActivityTimeoutOverride? = null,
        val commsReadConfig: EntitySettings.CommsReadConfig? = null,
        val apiTimeoutConfiguration: EntitySettings.ApiTimeoutConfiguration? = null,
        val enableEmployeeDocuments: Boolean? = null,
        val enableCareworkerBreaks: Boolean? = null,
        val tagOutReminderConfig: EntitySettings.TagOutReminderConfig? = null,
        val preferBookedVisits: Boolean? = null,
    ) {
        // An offered app update; version and url are required, message may be null and mandatory
        // is always set.
        data class AppUpdate(
            val version: String,
            val message: String?,
            val url: String,
            val mandatory: Boolean,
        )

        // Version thresholds for one platform: min is always present, warn may be null.
        data class OsUpdate(
            val platform: OsUpdatePlatform,
            val min: Version,
            val warn: Version?,
        ) {
            /**
             * Three platform values, one Android and two iOS variants.
             */
            enum class OsUpdatePlatform { ANDROID, IOS, IOS_LEGACY }

            /**
             * A version string with an optional message to show alongside it.
             */
            data class Version(
                val version: String,
                val message: String?,
            )
        }

        // A building name with its floors, an empty list when none are given.
        data class Building(
            val building: String,
            val floors: List<String> = emptyList(),
        )

        // A numeric reason code paired with the label that goes with it.
        data class TaskReasonCode(
            val code: Int,
            val label: String,
        )

        // A numeric code with the reason text for tagging without NFC.
        data class NonNfcTagReason(
            val code: Int,
            val reason: String,
        )

        // Every field is nullable but defaults to an empty list or false, so an omitted value
        // differs from an explicit null.
        data class DiagnosticSettings(
            val userBids: List<String>? = emptyList(),
            val databaseTableContents: List<String>? = emptyList(),
            val taskId: List<String>? = emptyList(),
            val preferenceFiles: List<String>? = emptyList(),
            val uploadDocumentImages: Boolean? = false,
            val uploadDocuments: List<String>? = emptyList(),
            val enableQRScannerDebug: Boolean? = false,
        )
    }

    /**
     * Office contact details; address, phone and contact strings are required non-null, while
     * postcode, email, hours and the created, modified and published fields may be null.
     */
    data class OfficeDetails(
        val bid: String,
        val type: OfficeType? = null,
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
        val email: String? = null,
        val openingHours: String? = null,
        val onCall: String? = null,
        val onCallHours: String? = null,
        val created: String? = null,
        val modified: String? = null,
        val published: Boolean? = null,
        val roles: List<String>? = null,
    ) {
        /**
         * The office kind; type is null when not given.
         */
        enum class OfficeType { RESIDENTIAL, DOMICILIARY }
    }

    /**
     * One access level for each of eight areas, all required.
     */
    data class Permissions(
        val careplan: Permission,
        val documentTemplateList: Permission,
        val employeeDetails: Permission,
        val employeeFiles: Permission,
        val employeeList: Permission,
        val employeePpeStock: Permission,
        val officePpeStock: Permission,
        val gpConnect: Permission,
    ) {
        /**
         * Access level, from none through read to write.
         */
        enum class Permission { NONE, READ, WRITE }
    }
}
