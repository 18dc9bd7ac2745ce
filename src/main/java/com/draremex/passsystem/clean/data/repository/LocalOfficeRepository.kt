/*
 * Keeps the user's office and a few related markers in local preferences. The office is read back
 * as JSON from officePreferences and turned into an EntityOffice with Gson, and the bid and role
 * lookups both go through that read. The last sync time is kept apart, as text, in
 * syncEtagPreferences. The default bid and the bid to force a change to are plain strings, where
 * empty means no value.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.OfficePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.google.gson.Gson
import org.joda.time.DateTime

/**
 * A [LocalOfficeRepository] handles the local storage of the users [EntityOffice] allowing the caller to
 * get the office's bid, last sync, roles etc.
 */
class LocalOfficeRepository(
    private val gson: Gson,
    private val officePreferences: OfficePreferences,
    private val syncEtagPreferences: SyncEtagPreferences
):
    LocalOfficeRepositoryInterface {

    companion object {
        const val KEY_OFFICE = "LocalOfficeRepository.KEY_OFFICE"
        const val OFFICE_LAST_SYNC = "LocalOfficeRepository.KEY_OFFICE_LAST_SYNC"
        const val DEFAULT_OFFICE_BID = "DefaultOfficeBid"
        const val OFFICE_BID_TO_SYNC = "OfficeBidToSync"
    }

    /**
     * Throws NullPointerException when no office has been stored yet, so setOffice must run first;
     * getOfficeBid and getRoles fail the same way.
     */
    override suspend fun getOffice(): EntityOffice {
        return officePreferences.getString(KEY_OFFICE)?.let {
            gson.fromJson(it, EntityOffice::class.java)
        } ?: throw NullPointerException("office json was null")
    }

    override suspend fun getOfficeBid(): String {
        return getOffice().bid
    }

    override suspend fun setOffice(officeEntity: EntityOffice) {
        officePreferences.insert(KEY_OFFICE, officeEntity)
    }

    /**
     * Returns null until setOfficeLastSync has run; the stored text is the DateTime's toString
     * form, which parse reads back.
     */
    override suspend fun getOfficeLastSync(): DateTime? {
        return syncEtagPreferences.getString(OFFICE_LAST_SYNC)?.let {
            DateTime.parse(it)
        }
    }

    override suspend fun setOfficeLastSync(lastUpdatedTime: DateTime) {
        syncEtagPreferences.insert(OFFICE_LAST_SYNC, lastUpdatedTime.toString())
    }

    override suspend fun getRoles(): List<String> {
        // A null roles list on the office comes back as an empty list.
        return getOffice().roles.orEmpty()
    }

    override suspend fun getDefaultOfficeBid(): String {
        return officePreferences.getString(DEFAULT_OFFICE_BID, "") ?: ""
    }

    override suspend fun setDefaultOfficeBid(bid: String) {
        officePreferences.insert(DEFAULT_OFFICE_BID, bid)
    }

    override suspend fun setForceChangeOfficeBid(bid: String) {
        officePreferences.insert(OFFICE_BID_TO_SYNC, bid)
    }

    override suspend fun getForceChangeOfficeBid(): String {
        return officePreferences.getString(OFFICE_BID_TO_SYNC, "") ?: ""
    }

    /**
     * After this, getForceChangeOfficeBid returns the same empty string as when no bid was ever
     * set.
     */
    override suspend fun forceChangeOfficeBidReset() {
        setForceChangeOfficeBid("")
    }
}
