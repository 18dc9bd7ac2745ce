/*
 * Exposes settings values: the full settings response, or just its Settings part, per office FQDN
 * as an Either with SyncResult2 on the left, plus single values such as tag-out reminder, comms,
 * inactivity, diagnostic and visit configuration. Some of these take an office FQDN and some do
 * not, so callers need the FQDN at hand only for those.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.SettingsResponse

interface SyncItemRepository {
    suspend fun getSettingsResponse(officeFqdn: String): Either<SyncResult2, SettingsResponse>
    suspend fun getTagOutReminderConfig(): EntitySettings.TagOutReminderConfig?
    suspend fun areEmployeeDocumentsEnabled(): Boolean
    suspend fun getCommsReadConfig(): EntitySettings.CommsReadConfig
    suspend fun getBookingsDisplayed(): Boolean
    suspend fun getSettings2(officeFqdn: String): Either<SyncResult2, SettingsResponse.Settings>
    /**
     * markFailed returns this value unless an implementation overrides that default, so changing
     * its units or meaning here also changes what markFailed reports.
     */
    suspend fun getUploadWarningThresholdSeconds2(officeFqdn: String): Long
    /** Seconds after which a queued medication upload is shown as failed (the upload warning threshold). */
    suspend fun markFailed(officeFqdn: String): Long = getUploadWarningThresholdSeconds2(officeFqdn)
    suspend fun getMaxMultiVisitsAllowed(officeFqdn: String): Int
    suspend fun getInActivityTimeoutOverride2(officeFqdn: String): EntitySettings.InActivityTimeoutOverride?
    suspend fun getShowCustomerListFirst2(): Boolean
    suspend fun getDiagnosticSettings(): SettingsResponse.Settings.DiagnosticSettings?
    suspend fun getCwLimit(): Int?
    suspend fun isVisitFeedbackEnabled(): Boolean
    suspend fun areVisitsEnabled(officeFqdn: String): Boolean
    suspend fun getPreferBookedVisits(): Boolean
}
