/*
 * Keeps server-provided settings as one object in the settings preferences and answers
 * feature-flag queries by reading that object back, while the sync etag lives in a separate
 * preferences store. Each getter re-reads and re-parses the stored settings on every call, so a
 * value written by setSettings is seen by the next read. When nothing is stored, the boolean flags
 * fall back to false and the limit to null.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SettingsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.google.gson.Gson

class LocalSettingsRepository(
    private val prefs: SettingsPreferences,
    private val syncEtagPreferences: SyncEtagPreferences,
    private val gson: Gson,
) : LocalSettingsRepositoryInterface {

    override suspend fun getGroupedByLocationEnabled(): Boolean =
        getSettings()?.groupedByLocation ?: false

    override suspend fun getOpenPassEnabled(): Boolean =
        getSettings()?.openPassEnabled ?: false

    /**
     * Parses the stored JSON string with Gson on each call and returns null when the settings key
     * has never been written.
     */
    override suspend fun getSettings(): EntitySettings? =
        prefs.getString(Key_SETTINGS)?.let {
            gson.fromJson(it, EntitySettings::class.java)
        }

    override suspend fun disableSecondCarerNumber(): Boolean =
        getSettings()?.disableSecondCarerNumber ?: false

    override suspend fun getBookingsDisplayed(): Boolean =
        getSettings()?.bookingsDisplayed ?: false

    override suspend fun getVisitsDisplayed(): Boolean =
        getSettings()?.visitsDisplayed ?: false

    override suspend fun getCwLimit(): Int? = getSettings()?.cwLimit

    override suspend fun getEtag(): String? = syncEtagPreferences.getString(KEY_ETAG)

    override suspend fun setSettings(settingsEntity: EntitySettings) {
        prefs.insert(Key_SETTINGS, settingsEntity, commit = false)
        // A null etag leaves any previously stored etag in place; only clearEtag removes it.
        settingsEntity.etag?.let {
            syncEtagPreferences.insert(KEY_ETAG, it)
        }
    }

    override suspend fun clearEtag() {
        syncEtagPreferences.delete(KEY_ETAG)
    }

    companion object {
        const val KEY_ETAG = "LocalSettingsRepositoryInterface.KEY_ETAG"
        const val Key_SETTINGS = "LocalSettingsRepositoryInterface.SETTINGS"
    }
}
