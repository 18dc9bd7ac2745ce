/*
 * Groups the app's settings values into one data class, with many fields nullable or given
 * defaults so callers can leave them out; five fields are var and can change after construction.
 */
package com.draremex.passsystem.clean.data.entity.settings

import com.draremex.passsystem.clean.data.entity.OfficeBuildings

/**
 * As a data class, equals, hashCode and copy use every constructor parameter, including the var
 * ones, so setting openPassEnabled or cwLimit on a stored instance changes its hash.
 */
data class SettingsEntity(
    val activityTimeout: Long?,
    val adhocAvailableOnBooking: Boolean,
    val appUpdateEntity: AppUpdateEntity?,
    val osUpdateEntity: OSUpdateEntity?,
    val careWorkerDetailsBackoffSeconds: Long?,
    val careWorkersListBackoffSeconds: Long?,
    val customerDetailsBackoffSeconds: Long?,
    val customerListBackoffSeconds: Long?,
    val etag: String?,
    val getRequestTimeout: Int,
    val numberOfAttemptsBeforeSafeHarbour: Int,
    val officeBuildings: OfficeBuildings?,
    val officeMessage: String?,
    val officeNfcMandatory: Boolean,
    val officeQRMandatory: Boolean?,
    val groupedByLocation: Boolean,
    val personalMessage: String?,
    val postRequestTimeout: Int,
    val systemMessage: String?,
    val taskReasonCodes: List<TaskReasonCode>,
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
    val enableBiometrics: Boolean = false,
    val nonNfcTagReasons: List<NonNfcTagReason>? = emptyList(),
    val requireNonNFCTagInReason: Boolean? = false,
    val maxMultiVisits: Int,
    val showCustomerListFirst: Boolean = false) {
    companion object {
        /**
         * The 300-second default applies only when uploadWarningThresholdSeconds is left out; an
         * explicit value, even zero, replaces it.
         */
        const val DEFAULT_UPLOAD_WARNING_THRESHOLD_SECONDS = 300L
    }
}
