package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.EntityOffice
import org.joda.time.DateTime

/**
 * Local store for the current office. getOffice and getOfficeLastSync are non-null, so an
 * implementation must return some value even before setOffice or setOfficeLastSync has stored one.
 */
interface LocalOfficeRepositoryInterface {

    /** Resets the force change office bid */
    suspend fun forceChangeOfficeBidReset()

    /** Returns force change office bid  */
    suspend fun getForceChangeOfficeBid(): String

    /** Sets force change office bid  */
    suspend fun setForceChangeOfficeBid(bid: String)

    /** Gets office entity  */
    suspend fun getOffice(): EntityOffice

    /** Sets office entity  */
    suspend fun setOffice(officeEntity: EntityOffice)

    /** Gets last synced datetime  */
    suspend fun getOfficeLastSync(): DateTime?

    /** Sets last synced datetime  */
    suspend fun setOfficeLastSync(lastUpdatedTime: DateTime)

    /** Retrieves the office bid  */
    suspend fun getOfficeBid(): String

    /** Retrieves the default office bid  */
    suspend fun getDefaultOfficeBid(): String

    /** Sets the default office bid  */
    suspend fun setDefaultOfficeBid(bid: String)

    /**
     * Roles come back as plain strings; an empty list is a possible result.
     */
    suspend fun getRoles(): List<String>
}
