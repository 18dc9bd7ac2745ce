/*
 * Turns one CustomerLite into a CustomerRecord and inserts it through the customer data source.
 * Most fields are copied as they are, status goes through CustomerStatusMapper, and the date
 * fields become Joda DateTime values.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import mappers.CustomerStatusMapper
import org.joda.time.DateTime
import records.CustomerRecord

class RepositoryCustomerProcessCustomerLite(
    private val repository: RepositoryCustomer,
    private val customerLite: CustomerLite
) {
    suspend operator fun invoke() {
        // dob is a string read by DateTime.parse, which throws on a value it cannot parse.
        // nfcAssignedTimestamp is passed to the DateTime constructor. Both stay null when their
        // source is null, and location is stored as flatNumHouseName.
        repository.dataSourceDatabaseCustomer.insert(
            CustomerRecord(
                bid = customerLite.bid,
                uuid = customerLite.uuid,
                title = customerLite.title,
                firstName = customerLite.firstname,
                surname = customerLite.surname,
                status = CustomerStatusMapper.statusFromString(customerLite.status),
                modified = customerLite.modified,
                flatNumHouseName = customerLite.location,
                photoKey = customerLite.photoKey,
                dob = customerLite.dob?.let { DateTime.parse(it) },
                dnr = customerLite.dnr,
                dnrDetails = customerLite.dnrDetails,
                dols = customerLite.dols,
                dolsDetails = customerLite.dolsDetails,
                allergies = customerLite.allergies,
                careplanReviewDate = customerLite.careplanReviewDate,
                nfcAssignedTimestamp = customerLite.nfcAssignedTimestamp?.let { DateTime(it) },
                accessKey = customerLite.accessKey,
                highRisk = customerLite.highRisk,
                highRiskDetails = customerLite.highRiskDetails
            )
        )
    }
}
