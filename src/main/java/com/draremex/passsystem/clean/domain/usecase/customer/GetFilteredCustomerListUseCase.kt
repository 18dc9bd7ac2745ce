/*
 * Builds the customer list screen's items from local data. run reads the visits setting, loads
 * customers matching the state, tag and birthday filters, fills in each customer's location text,
 * narrows the list by the search query, and then groups it. When not grouped by location,
 * customers are grouped by surname initial; otherwise they are sorted by address or grouped by
 * building and floor. Grouped output puts a header model before each group's customers and flags
 * each group's last customer with lastOneInGroup. An event with the filter title and status counts
 * is then logged, and any exception is logged and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.OfficeBuildings
import com.draremex.passsystem.clean.domain.model.customer.CustomerFilters
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersFiltersViewModel
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerListABCHeaderModel
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerListItem
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.CustomerListLocationHeaderModel
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.FloorsOfficeBuildingsComparator
import com.draremex.passsystem.clean.presentation.ui.tasksList.mapper.SearchQuery
import com.draremex.passsystem.clean.utils.DateTimeExtensions
import com.draremex.passsystem.clean.utils.joinToStringNotNull
import com.draremex.passsystem.clean.utils.resource.firstOrEmpty
import com.draremex.passsystem.shared.application.Logger
import java.util.Locale
import java.util.TreeMap

class GetFilteredCustomerListUseCase(
    private val customerRepository: LocalCustomerRepositoryInterface,
    private val settingsRepository: LocalSettingsRepositoryInterface,
    private val logger: Logger
) : UseCase<List<CustomerListItem>, GetFilteredCustomerListUseCase.Params>() {

    /**
     * A null search means no text filtering is applied.
     */
    data class Params(val filters: CustomerFilters, val search: SearchQuery?)

    private fun filterBySearch(
        customers: List<CustomerForList>,
        search: SearchQuery?
    ): List<CustomerForList> {
        /**
         * With a query, a withPrefix hit on room or floor keeps the customer at once; otherwise
         * existsIn checks names, room, floor, building, status name, ISO-formatted birth date
         * (null when unknown) and location. With no query, the predicate accepts every customer.
         */
        val predicate: (CustomerForList) -> Boolean =
            search?.let { query ->
                { last: CustomerForList ->
                    if (query.withPrefix("room", last.room))
                        true
                    else if (query.withPrefix("floor", last.floor))
                        true
                    else
                        query.existsIn(
                            last.firstName,
                            last.surname,
                            last.nickname,
                            last.room,
                            last.floor,
                            last.building,
                            last.status.displayName,
                            last.dob?.toString(DateTimeExtensions.dateFormatISO),
                            last.location
                        )
                }
            } ?: { _: CustomerForList -> true }
        return customers.filter(predicate)
    }

    /**
     * Joins a label for each non-default filter with spaces, in state, tag, birthday order. For
     * example, ACTIVE, DOLS and birthday on give "Active DoLS Birthday". With all defaults the
     * result is "-".
     */
    private fun getFilterTitle(filters: CustomerFilters): String {
        val filterStrings = mutableListOf<String>()

        if (filters.stateFilter != StatusType.ALL_CUSTOMERS) {
            filterStrings.add(
                when (filters.stateFilter) {
                    StatusType.ACTIVE -> "Active"
                    StatusType.INACTIVE -> "Inactive"
                    StatusType.ASSESSMENT -> "Assessment"
                    else -> ""
                }
            )
        }
        if (filters.tagFilter != TagType.ALL) {
            filterStrings.add(
                when (filters.tagFilter) {
                    TagType.ALLERGIES -> "Allergies"
                    TagType.DNRCPR -> "DNACPR"
                    TagType.DOLS -> "DoLS"
                    else -> ""
                }
            )
        }

        if (filters.birthdayFilter) {
            filterStrings.add("Birthday")
        }
        return if (filterStrings.isNotEmpty())
            filterStrings.joinToString(" ")
        else
            "-"
    }

    /**
     * Writes one info log line. The search clause is left out when the search text is null or
     * empty. Assessment counts both booked and completed statuses together.
     */
    private fun needToLogResidentsList(
        customers: List<CustomerForList>,
        filters: CustomerFilters,
        search: String?

    ) {
        val filterText = getFilterTitle(filters)
        val eventText =
            "View residents list with filter '${filterText}' ${if (search.isNullOrEmpty()) "" else "and search: '${search}'"}"
        // Counts are taken over whatever list is passed in; run passes the list from before the
        // search is applied.
        val activeCustomers = customers.count { it.status == CustomerStatus.ACTIVE }
        val inactiveCustomers = customers.count { it.status == CustomerStatus.INACTIVE }
        val assessmentCustomers =
            customers.count { it.status == CustomerStatus.ASSESSMENT_BOOKED || it.status == CustomerStatus.ASSESSMENT_COMPLETED }
        logger.i(
            GetFilteredCustomerListUseCase::class.java,
            "EVENT: $eventText - Active: $activeCustomers customers, Inactive: $inactiveCustomers customers, Assessment: $assessmentCustomers customers."
        )
    }

    /**
     * addressOrBuilding true gives a flat address-sorted list with no headers. false gives
     * building/floor groups with headers.
     */
    fun groupAndSort(
        filteredBySearch: List<CustomerForList>,
        buildings: OfficeBuildings?,
        addressOrBuilding: Boolean
    ): List<CustomerListItem> {
        // Sorted by address when set, otherwise grouped by building and floor
        return if (addressOrBuilding)
            groupAndSortByAddress(filteredBySearch)
        else
            groupAndSortByLocation(filteredBySearch, buildings)
    }

    /**
     * Compares field by field, so a later field only breaks ties of the earlier ones. Kotlin's
     * compareBy puts null values before non-null ones. No headers are added and lastOneInGroup is
     * not set here.
     */
    fun groupAndSortByAddress(
        filteredBySearch: List<CustomerForList>
    ): List<CustomerListItem> = filteredBySearch
        .sortedWith(
            compareBy(
                CustomerForList::flatNumHouseName,
                CustomerForList::address1,
                CustomerForList::address2,
                CustomerForList::postcode
            )
        )


    fun groupAndSortByFirstLetter(filteredBySearch: List<CustomerForList>): List<CustomerListItem> {
        // Groups are keyed by firstOrEmpty of the upper-cased surname, using the default locale.
        val groups = filteredBySearch.groupBy { it.surname.uppercase(Locale.getDefault()).firstOrEmpty() }
        // The TreeMap orders groups by natural String order of their keys. Within a group,
        // customers sort by upper-cased surname, then upper-cased first name, so case does not
        // affect order.
        val preResult = TreeMap(groups).values.map { group ->
            group.sortedWith(
                compareBy(
                    { it.surname.uppercase(Locale.getDefault()) },
                    { it.firstName.uppercase(Locale.getDefault()) }
                )
            )
        }

        // Holds the key of the last header added. A header is emitted only when the key changes,
        // which gives one header per group; an empty key becomes a header with a null title.
        var headerString: String? = null
        val result = mutableListOf<CustomerListItem>()
        preResult.forEach { items ->
            items.forEachIndexed { index, it ->
                val first = it.surname.uppercase(Locale.getDefault()).firstOrEmpty()
                if (first != headerString) {
                    headerString = first
                    result.add(CustomerListABCHeaderModel(first.ifEmpty { null }))
                }
                // Flags the final customer of each group by setting it on the model object itself.
                if (index == items.lastIndex) {
                    it.lastOneInGroup = true
                }
                result.add(it)
            }
        }

        return result
    }

    fun groupAndSortByLocation(
        filteredBySearch: List<CustomerForList>,
        buildings: OfficeBuildings?
    ): List<CustomerListItem> {
        // Groups are ordered by building name first. Ties are broken by
        // FloorsOfficeBuildingsComparator, built from the buildings setting, which may be null.
        val comparator = compareBy<FloorsOfficeBuildingsComparator.Params> { it.building }
            .then(FloorsOfficeBuildingsComparator(buildings))
        // A null building or floor is mapped to "", so customers missing it share a group key.
        val groups = filteredBySearch.groupBy { last ->
            FloorsOfficeBuildingsComparator.Params(
                building = last.building ?: "",
                floor = last.floor ?: ""
            )
        }
        // Groups are laid out in the comparator's order, then customers in each group are sorted
        // by surname, then first name, as case-sensitive strings.
        val preResult =
            TreeMap<FloorsOfficeBuildingsComparator.Params, List<CustomerForList>>(
                comparator
            ).apply {
                putAll(groups)
            }.values.map { group ->
                group.sortedWith(
                    compareBy(
                        CustomerForList::surname,
                        CustomerForList::firstName
                    )
                )
            }

        val result = mutableListOf<CustomerListItem>()
        var headerParams: FloorsOfficeBuildingsComparator.Params? = null
        preResult.forEach { items ->
            items.forEachIndexed { index, it ->
                val building = it.building ?: ""
                val floor = it.floor ?: ""
                // Starts a new header whenever building or floor differs from the previous
                // customer's. The title is both values joined by " | ", or null when that text is
                // empty.
                if (building != headerParams?.building || floor != headerParams?.floor) {
                    headerParams = FloorsOfficeBuildingsComparator.Params(
                        building = building,
                        floor = floor
                    )
                    result.add(
                        CustomerListLocationHeaderModel(
                            listOf(
                                building,
                                floor
                            ).joinToStringNotNull(" | ").ifEmpty { null })
                    )
                }
                if (index == items.lastIndex)
                    it.lastOneInGroup = true
                result.add(it)
            }
        }

        return result
    }

    /**
     * An existing location is kept unchanged. Otherwise, domiciliary customers get flat/house
     * name, address lines, city and postcode, and others get building, floor and room, joined with
     * ", ".
     */
    @VisibleForTesting
    fun mapLocation(
        isDomiciliary: Boolean,
        model: CustomerForList
    ): String =
        model.location ?: (
            if (isDomiciliary)
                listOf(
                    model.flatNumHouseName,
                    model.address1,
                    model.address2,
                    model.city,
                    model.postcode
                )
            else
                listOf(
                    model.building,
                    model.floor,
                    model.room
                )
            ).joinToStringNotNull(", ")

    override suspend fun run(params: Params): Result<List<CustomerListItem>, Exception> {
        val search = params.search
        try {
            // A null setting counts as false. This one flag picks both address versus building
            // location text and, when grouped by location, address sorting versus building/floor
            // grouping.
            val manyEntitiesLinked: Boolean =
                settingsRepository.getVisitsDisplayed() ?: false
            val filteredByFilters = customerRepository.getFilteredList(
                stateFilter = params.filters.stateFilter,
                tagFilter = params.filters.tagFilter,
                sortByBirthDate = params.filters.birthdayFilter,
                sortByLocation = params.filters.isGroupedByLocation,
                manyEntitiesLinked = manyEntitiesLinked
            )
                .apply {
                    // The location is written onto each customer before searching, so a search can
                    // match it.
                    forEach {
                        it.location = mapLocation(
                            isDomiciliary = manyEntitiesLinked,
                            model = it
                        )
                    }
                }
            val filteredBySearch = filterBySearch(filteredByFilters, search)
            // Building floor settings are read only on the location-grouped path. If settings or
            // officeBuildings is null, null buildings are passed on.
            val result = if (!params.filters.isGroupedByLocation) {
                groupAndSortByFirstLetter(filteredBySearch)
            } else {
                val officeBuildings = settingsRepository.getSettings()
                    ?.officeBuildings?.let { OfficeBuildings(it.floorsMap) }
                groupAndSort(filteredBySearch, officeBuildings, manyEntitiesLinked)
            }
            // Logging happens only after the result is built, so a failure earlier skips the event
            // log.
            needToLogResidentsList(
                filteredByFilters, params.filters, search?.toString()
            )
            return Result.Success(result)
        } catch (e: Exception) {
            // Any Exception from the repositories, mapping or grouping ends here and is returned
            // as a Failure rather than rethrown.
            logger.e(this@GetFilteredCustomerListUseCase::class.java, e)
            return Result.Failure(e)
        }
    }
}
