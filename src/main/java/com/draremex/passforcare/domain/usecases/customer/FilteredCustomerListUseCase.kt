/*
 * Loads customers from the repository using status, filter and ordering flags plus the current
 * time, then optionally narrows them with a free-text search. A null search filter returns the
 * repository list unchanged. Otherwise a customer is kept when the search matches its room or
 * floor field directly. It is also kept when every search term matches one of its non-null text
 * fields, with the date of birth rendered through the given formatter.
 */
package com.draremex.passforcare.domain.usecases.customer

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.ui.utils.SearchFilter
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

class FilteredCustomerListUseCase(private val repositoryCustomer: CustomerRepository) {
    suspend fun getFilteredList(
        formatter: DateTimeFormatter,
        customerStatus: CustomerStatus,
        customerFilter: CustomerFilter,
        searchFilter: SearchFilter?,
        getAllMedstoryOrder: Boolean,
        getAllEpisodesOfCareOrder: Boolean,
    ): List<EntityCustomer> {
        val customers = repositoryCustomer.getCustomersFiltered(
            customerStatus,
            customerFilter,
            getAllEpisodesOfCareOrder,
            getAllMedstoryOrder, DateTime.now()
        )

        if (searchFilter == null) {
            return customers
        }

        // listOfNotNull drops absent values such as a missing dob or nickname, so only present
        // fields are spread into matchesAllTerms.
        return customers.filter {
            // if query has a specified room just filter on room
            // same for floor
            if (searchFilter.matchesFieldValue("room", it.room)) {
                return@filter true
            }

            if (searchFilter.matchesFieldValue("floor", it.floor)) {
                return@filter true
            }

            // else do the general search
            searchFilter.matchesAllTerms(*listOfNotNull(
                it.firstName,
                it.surname,
                it.nickname,
                it.room,
                it.floor,
                it.building,
                it.status.displayName,
                it.dob?.toString(formatter),
                it.location,
            ).toTypedArray())
        }
    }
}
