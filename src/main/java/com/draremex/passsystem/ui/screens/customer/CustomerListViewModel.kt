package com.draremex.passsystem.ui.screens.customer

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.draremex.passforcare.data.datasources.CustomerDataSource
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.EntityUnReadCommunications
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.usecases.customer.CustomerFilter
import com.draremex.passforcare.domain.usecases.customer.CustomerStatus
import com.draremex.passforcare.domain.usecases.customer.FilteredCustomerListUseCase
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passforcare.domain.usecases.customer.RepeatingCustomerSyncUseCase
import com.draremex.passforcare.domain.usecases.task.resi.LocationComparator
import com.draremex.passforcare.domain.usecases.task.resi.PlaceKeyComparator
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.mediaplayer.CustomerDetailsLocator
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.ui.utils.SyncTargetType
import com.draremex.passsystem.ui.utils.toInitials
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat
import java.util.TreeMap

class CustomerListViewModel(
    private val filteredCustomersUseCase: FilteredCustomerListUseCase,
    private val customerDetailsFlowsFactory: CustomerDetailsLocator = CustomerDetailsLocator,
    private val repositoryLogger: LoggerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val settingsRepository: SyncItemRepository,
    private val sharedPreferences: CustomerDataSource,
    private val customerRepository: CustomerRepository,
    private val getUnReadUseCase: GetUnReadCommunicationsUseCase,
    private val repeatingCustomerSync: RepeatingCustomerSyncUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

) : BaseConnectivityViewModel() {
    private val _uiState = MutableStateFlow<CustomersUiState>(CustomersUiState.LoadingState)
    val uiState: StateFlow<CustomersUiState> = _uiState
    var searchFilter: SearchFilter? = null
    var filters: CustomerFilters? = null
    private val _isUserManager = MutableLiveData<Boolean?>(false)
    val isUserManager: LiveData<Boolean?> = _isUserManager
    private val _uploadSucceeded = MutableLiveData<Boolean>(false)
    val uploadSucceeded: LiveData<Boolean> = _uploadSucceeded
    private val _selectedBid = MutableLiveData<String?>(null)
    val selectedBid: LiveData<String?> = _selectedBid
    private val _selectedCondition = MutableLiveData<Condition?>(null)
    val selectedCondition: LiveData<Condition?> = _selectedCondition
    val modalSheetEvent: LiveData<Condition?> = _selectedCondition
    private val _accessSheetEvent = MutableLiveData<String?>(null)
    val accessSheetEvent: LiveData<String?> = _accessSheetEvent
    private val _focusedIndexFlow = MutableStateFlow(0)
    val focusedIndexFlow: StateFlow<Int> = _focusedIndexFlow
    private val pendingEvents = MutableLiveData<Triple<Long, String?, String?>>()
    private val _selectedCustomer = MutableLiveData<SelectedCustomer?>(null)
    val selectedCustomer: LiveData<SelectedCustomer?> = _selectedCustomer
    // The fragment posts null here once it has navigated, so the selection is not replayed.
    val pendingNavigation: MutableLiveData<SelectedCustomer?> = _selectedCustomer
    val syncTargetType: LiveData<SyncTargetType> = MutableLiveData(SyncTargetType.CUSTOMERS)
    val addCustomerEnabled: LiveData<Boolean> = isUserManager.map { it == true }
    private val logTag = "CustomerList"
    var unreadCommunications = listOf<EntityUnReadCommunications>()

    data class SelectedCustomer(
        val bid: String,
        val name: String,
        val focusedMenuItem: CustomerDetailsMenuItem?,
    )

    private fun EntityCustomer.toListItem(alternativeAccessDisplay: Boolean): CustomerListItem.CustomerListItemDetails {
        return CustomerListItem.CustomerListItemDetails(
            uuid = uuid,
            bid = bid,
            name = formatDisplayName(this).trim(),
            initials = (firstName + " " + surname).toInitials().trim(),
            address = if (alternativeAccessDisplay)
                joinNonEmpty(flatNumHouseName, address1, address2, city, postcode)
            else
                listOf(building, floor, room).filterNot { it.isNullOrEmpty() }.joinToString(" | "),
            dob = dob,
            concerns = CustomerAlerts.buildAlerts(dols, dolsDetails, dnr, dnrDetails, allergies, bid, hasAllergies),
            entityProfileImage = customerDetailsFlowsFactory.getCustomerDetailsFlows(this.bid).profileImageFlow,
            accessDetails = accessDetails,
            status = status,

        )
    }

    private suspend fun processAndEmitResult(
        list: List<EntityCustomer>,
        alternativeAccessDisplay: Boolean
    ) {
        val items = mutableListOf<CustomerListItem>()
        if (filters?.isGroupedByLocation == true) {
            val officeBid = localUserRepository.getOfficeBid() ?: ""

            val settings = settingsRepository.getSettings2(officeBid)

            // Building order comes from the office settings; without them no order is known
            val buildings: EntitySettings.EntityOfficeBuildings = when (settings) {
                is Either.Left -> {
                    EntitySettings.EntityOfficeBuildings(emptyMap())
                }

                is Either.Right -> {
                    EntitySettings.EntityOfficeBuildings(
                        settings.value.buildings?.associate { it.building to it.floors }
                            ?: emptyMap()
                    )
                }

            }
            val map = list
                .groupBy {
                    LocationComparator.Params(
                        it.building.orEmpty(),
                        it.floor.orEmpty()
                    )
                }

            val sortedByLocation =
                TreeMap<LocationComparator.Params, List<EntityCustomer>>(
                    PlaceKeyComparator<LocationComparator.Params>().then(LocationComparator(buildings = buildings))
                ).apply { putAll(map) }
            val locationGroup = sortedByLocation.values.map { list ->
                list.sortedWith(
                    compareBy<EntityCustomer>({ it.surname }, { it.firstName })
                )
            }
            val result = buildList {
                var currentBuilding: String? = null
                var currentFloor: String? = null
                for (group in locationGroup) {
                    group.forEachIndexed { index, customer ->
                        val building = customer.building.orEmpty()
                        val floor = customer.floor.orEmpty()
                        if (building != currentBuilding || floor != currentFloor) {
                            currentBuilding = building; currentFloor = floor
                            add(
                                CustomerListItem.CustomerSectionHeader(
                                    listOf(
                                        building,
                                        floor
                                    ).joinToString(" | ").takeIf { it.isNotBlank() && it != " | " }
                                        ?: ""                            )
                            )
                        }
                        add(customer.toListItem(alternativeAccessDisplay))
                        if (index < group.lastIndex) {
                            add(CustomerListItem.CustomerItemDivider)
                        }
                    }
                }
            }

            items.addAll(result)
        } else {

            val grouped = list
                .sortedWith(compareBy<EntityCustomer>({ it.surname }, { it.firstName }))
                .groupBy { customer -> customer.surname?.firstOrNull().toString() }
            val result = grouped.flatMap { (section, customers) ->
                buildList {
                    add(CustomerListItem.CustomerSectionHeader(title = section))
                    customers.forEachIndexed { index, customer ->
                        add(customer.toListItem(alternativeAccessDisplay))
                        if (customers.size > 1 && index < customers.size - 1) {
                            add(CustomerListItem.CustomerItemDivider)
                        }
                    }
                }
            }
            items.addAll(result)
        }

        val focusedIndex =
            items.indexOfFirst { (it as? CustomerListItem.CustomerListItemDetails)?.uuid == focusedBid }
        if (focusedIndex > -1) {
            _focusedIndexFlow.value = focusedIndex
        }
        _uiState.value = CustomersUiState.LoadedState(
            items.mapUnreadCommunications(
                unreadCommunications.associateBy { it.ownerBid })
        )
    }

    var focusedBid: String = ""
    private val dateTimeFormat = DateTimeFormat.forPattern("dd/MM/yyyy")

    init {
        viewModelScope.launch {

            launch { repeatingCustomerSync.start() }
            _isUserManager.postValue(localUserRepository.getIsUserManager())
            getUnReadUseCase().collectLatest {
                Log.d("CustomerListViewModel", "UnReadState: $it")
                unreadCommunications = it
                updateCustomers()
            }
        }
    }

    fun updateCustomers() {
        viewModelScope.launch(ioDispatcher) {
            val officeBid = localUserRepository.getOfficeBid() ?: ""
            val updated = settingsRepository.areVisitsEnabled(officeBid)
            _uploadSucceeded.postValue(updated)
            val result: List<EntityCustomer> = filters?.let { filters ->
                val status = when (filters.stateFilter) {
                    StatusType.ACTIVE -> CustomerStatus.ACTIVE
                    StatusType.INACTIVE -> CustomerStatus.INACTIVE
                    StatusType.ASSESSMENT -> CustomerStatus.ASSESSMENT
                    StatusType.ALL_CUSTOMERS -> CustomerStatus.ALL
                }
                val tagFilter = when (filters.tagFilter) {
                    TagType.DNRCPR -> CustomerFilter.DNACPR
                    TagType.DOLS -> CustomerFilter.DOLS
                    TagType.ALLERGIES -> CustomerFilter.ALLERFIES
                    TagType.ALL -> CustomerFilter.ALL
                }

                filteredCustomersUseCase.getFilteredList(
                    dateTimeFormat, status, tagFilter, searchFilter,
                    filters.birthdayFilter, filters.isGroupedByLocation
                )

            } ?: run {
                filteredCustomersUseCase.getFilteredList(
                    dateTimeFormat, CustomerStatus.ACTIVE, CustomerFilter.ALL, searchFilter,
                    getAllMedstoryOrder = false, getAllEpisodesOfCareOrder = false
                )
            }

            val res = if (filters?.communicationsFilter == true)
                result.filter { unreadCommunications.any { uc -> it.bid == uc.ownerBid } }
            else
                result

            processAndEmitResult(res, updated)
        }

    }

    fun onCustomerItemClick(bid: String, name: String) {
        viewModelScope.launch {
            repositoryLogger.logError(logTag, "User clicks on customer: $bid")
        }
        _selectedCustomer.value = SelectedCustomer(bid, name, null)
    }

    fun onCustomerBadgeClick(bid: String, name: String) {
        viewModelScope.launch {
            repositoryLogger.logError(logTag, "User clicks on customer badge: $bid")
        }
        _selectedCustomer.value = SelectedCustomer(bid, name, CustomerDetailsMenuItem.COMMUNICATION)
    }

    fun onAccessDetailsClick(
        accessDetails: String,
        customerBid: String
    ) {
        val detailsAvailable = accessDetails.isNotBlank()
        if (detailsAvailable) {
            // Set and cleared at once, so observers open the sheet once and a new observer does not replay it.
            _accessSheetEvent.value = accessDetails
            _accessSheetEvent.value = null
        }
        viewModelScope.launch {
            repositoryLogger.logError(
                logTag,
                "User clicks on access details for $customerBid | Details available: $detailsAvailable"
            )
        }
    }

    fun onConcernClick(
        condition: Condition
    ) {
        val detailsAvailable = condition.value.isNotEmpty()
        if (detailsAvailable) {
            _selectedCondition.value = condition
            _selectedCondition.value = null
        }
        viewModelScope.launch {
            val concernType = condition.type.toLabel()
            repositoryLogger.logError(
                logTag,
                "User clicks on concern ($concernType) for ${condition.bid} | Details available: $detailsAvailable"
            )
        }
    }
}

private fun List<CustomerListItem>.mapUnreadCommunications(
    unread: Map<String, EntityUnReadCommunications>
): List<CustomerListItem> = map { item ->
    if (item is CustomerListItem.CustomerListItemDetails) {
        item.copy(unreadCommunicationCount = unread[item.bid]?.countUnRead ?: 0)
    } else item
}
