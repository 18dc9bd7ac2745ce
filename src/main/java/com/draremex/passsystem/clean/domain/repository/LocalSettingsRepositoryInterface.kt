package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.EntitySettings

/**
 * Most getters here are nullable, so null means no value is available. Callers must choose their
 * own default. getEtag is the exception and always returns a String.
 */
interface LocalSettingsRepositoryInterface {

    /** Retrieves settings object  */
    suspend fun getSettings(): EntitySettings?

    /** Sets settings object  */
    suspend fun setSettings(settingsEntity: EntitySettings)

    /** Flags if total daily task count via booking field is enabled  */
    suspend fun getBookingsDisplayed(): Boolean

    /** Flags if total daily task count via visit field is enabled  */
    suspend fun getVisitsDisplayed(): Boolean

    /** Retrieves the cw limit setting  */
    suspend fun getCwLimit(): Int?

    /** Retrieves the stored etag  */
    suspend fun getEtag(): String?

    /** Clear the stored etag  */
    suspend fun clearEtag()

    /** Returns if the second carer field is activated  */
    suspend fun disableSecondCarerNumber(): Boolean

    /** Returns if the group by location option is enabled  */
    suspend fun getGroupedByLocationEnabled(): Boolean

    /** Returns if the open pass field is activated  */
    suspend fun getOpenPassEnabled(): Boolean
}
