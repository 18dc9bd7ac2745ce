/*
 * Holds the app's settings as one data record, with nested record types for grouped sub-settings
 * such as update notices, diagnostics, API timeouts and inactivity overrides. Constructor defaults
 * fill fields the caller omits, and the companion constants supply the sync-timeout and
 * upload-warning fallbacks. Only InActivityTimeoutOverride has logic: it converts second values to
 * milliseconds and resolves the visit-in-progress override into a TimeoutOverrideState. A few
 * top-level fields are var, so those flags can be changed on an existing instance.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Because this is a data class, its equals, hashCode and copy cover the var fields as well, so
 * changing openPassEnabled, cwLimit, visitsDisplayed, disableTaskPhotos or bookingsDisplayed
 * changes how an instance compares.
 */
data class EntitySettings(
    val adhocAvailableOnBooking: Boolean,
    val appUpdateEntity: EntityAppUpdate?,
    val osUpdateEntity: EntityOSUpdate?,
    val careWorkerDetailsBackoffSeconds: Long?,
    val careWorkersListBackoffSeconds: Long?,
    val customerDetailsBackoffSeconds: Long?,
    val customerListBackoffSeconds: Long?,
    val etag: String?,
    val getRequestTimeout: Int,
    val numberOfAttemptsBeforeSafeHarbour: Int,
    val officeBuildings: EntityOfficeBuildings?,
    val officeMessage: String?,
    val officeNfcMandatory: Boolean,
    val officeQRMandatory: Boolean?,
    val groupedByLocation: Boolean,
    val personalMessage: String?,
    val postRequestTimeout: Int,
    val systemMessage: String?,
    val taskReasonCodes: List<EntityTaskReasonCode>,
    val uploadWarningThresholdSeconds: Long = DEFAULT_UPLOAD_WARNING_THRESHOLD_SECONDS,
    val v2Ui: Boolean,
    var openPassEnabled: Boolean,
    var cwLimit: Int?,
    var visitsDisplayed: Boolean,
    var disableTaskPhotos: Boolean,
    val disableSecondCarerNumber: Boolean,
    val officeVisitAlertThreshold: Int,
    var bookingsDisplayed: Boolean = false,
    val visitFeedbackEnabled: Boolean = false,
    val disableManualTagOut: Boolean = false,
    val nonNfcTagReasons: List<NonNfcTagReason>? = emptyList(),
    val requireNonNFCTagInReason: Boolean? = false,
    val maxMultiVisits: Int = 1,
    val enableBiometrics: Boolean = false,
    val showCustomerListFirst: Boolean = false,
    val diagnostics: DiagnosticSettings?,
    val canSkipOnSyncTimeout: Boolean? = false,
    val syncTimeoutSeconds: Int? = DEFAULT_SYNC_TIMEOUT_SECONDS,
    val inActivityTimeoutOverride: InActivityTimeoutOverride?,
    val commsReadConfig: CommsReadConfig?,
    val apiTimeoutConfiguration: ApiTimeoutConfiguration?,
    val enableEmployeeDocuments: Boolean = false,
    val enableCareworkerBreaks: Boolean = false,
    val lastBreak: DateTime? = null,
    val tagOutReminderConfig: TagOutReminderConfig? = null,
    val preferBookedVisits: Boolean? = false
) {

    companion object {
        // Default used when syncTimeoutSeconds is absent. 2147483647 = Integer.MAX_VALUE seconds.
        const val DEFAULT_SYNC_TIMEOUT_SECONDS = Int.MAX_VALUE

        // Default used when uploadWarningThresholdSeconds is absent - currently 5 mins.
        const val DEFAULT_UPLOAD_WARNING_THRESHOLD_SECONDS = 300L
    }

    data class EntityAppUpdate(
        val version: String,
        val message: String,
        val url: String,
        val mandatory: Boolean
    )

    data class EntityOSMinWarn(
        val version: String,
        val message: String
    )

    data class EntityOSUpdate(
        val platform: String,
        val min: EntityOSMinWarn,
        val warn: EntityOSMinWarn?
    )

    data class EntityOfficeBuildings(
        val floorsMap: Map<String, List<String>>
    )

    data class EntityTaskReasonCode(
        val code: Int,
        val label: String
    )

    // Every field is nullable but defaults to an empty list or false, so an omitted argument gives
    // an empty value while an explicit null is still accepted and must be handled by readers.
    data class DiagnosticSettings(
        val userBids: List<String>? = emptyList(),
        val databaseTableContents: List<String>? = emptyList(),
        val taskId: List<String>? = emptyList(),
        val preferenceFiles: List<String>? = emptyList(),
        val uploadDocumentImages: Boolean? = false,
        val uploadDocuments: List<String>? = emptyList(),
        val enableQRScannerDebug: Boolean? = false
    )

    data class NonNfcTagReason(
        val code: Int,
        val reason: String
    )

    data class CommsReadConfig(
        val ageInHoursToConsiderRead: Int,
        val retentionLimitMonths: Int
    ) {
        companion object Companion {
            /**
             * Fallback config with ageInHoursToConsiderRead = 24 and retentionLimitMonths = 6.
             */
            fun default(): CommsReadConfig {
                return CommsReadConfig(24, 6);
            }
        }
    }

    // Both timeouts default to null and exceptions to an empty list, so an instance built with no
    // arguments sets no timeout values.
    data class ApiTimeoutConfiguration(
        val default: Int? = null,
        val images: Int? = null,
        val exceptions: List<ApiTimeoutConfigurationException> = emptyList()
    )

    data class ApiTimeoutConfigurationException(
        val pattern: String,
        val timeout: Int
    )

    data class VisitInProgressTimeoutOverride(
        val duration: JSONObject? = null,
        val ignore: JSONObject? = null,
        val constant: VisitInProgressConstant? = null
    )

    data class VisitInProgressConstant(
        val value: Int? = null
    )

    // The raw second values are private, so callers read them only through the getters below,
    // which return milliseconds.
    data class InActivityTimeoutOverride(
        private val resi: Int?,
        private val dom: Int?,
        private val visitInProgress: VisitInProgressTimeoutOverride?
    ) {
        /**
         * Int.times(Long) yields a Long, so large second counts do not overflow Int. For example,
         * 90 becomes 90000L, and null stays null.
         */
        fun getResiOverrideMillis(): Long? = resi?.times(1000L)

        fun getDomOverrideMillis(): Long? = dom?.times(1000L)

        /**
         * Checks run in a fixed order: ignore wins over constant, and constant wins over duration.
         * If both ignore and constant are set, the result is Ignore. A constant whose value is
         * null is skipped. A missing visitInProgress and every other case give Duration.
         */
        fun getVisitInProgressOverrideState(): TimeoutOverrideState {
            return visitInProgress?.let {
                when {
                    it.ignore != null -> TimeoutOverrideState.Ignore
                    it.constant?.value != null -> TimeoutOverrideState.Constant(it.constant.value)
                    it.duration != null -> TimeoutOverrideState.Duration
                    else -> TimeoutOverrideState.Duration
                }
            } ?: TimeoutOverrideState.Duration
        }
    }

    // The sealed hierarchy lets a when over these states be exhaustive. Only Constant carries
    // data, which is the value taken from VisitInProgressConstant.
    sealed class TimeoutOverrideState {
        data object Duration :
            TimeoutOverrideState()

        data object Ignore :
            TimeoutOverrideState()

        data class Constant(val value: Int) :
            TimeoutOverrideState()
    }

    // Both reminder intervals are in seconds and default to null, so either can be left unset on
    // its own.
    data class TagOutReminderConfig(
        val lastTaskCompletedReminderSeconds: Int? = null,
        val timeRemainingReminderSeconds: Int? = null
    )

}
