package com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.customer.form.CustomerFormBuilder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.UpdateCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.DetailsListItemsToCustomerEditModelMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerCardEditDetailsState
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

import java.util.UUID

/**
 * [CreateCustomerViewModel] extends [BaseConnectivityViewModel] and implements
 * [BaseCreateEditCustomerActivity.BaseCreateEditCustomerViewModel] to handle the logic for creating a new customer.
 *
 * @property getCustomer Use case for fetching customer details.
 * @property updateCustomerUseCase Use case for updating customer details.
 * @property customerEntityToDetailsListItemsMapper Mapper for converting customer entities to detail list items.
 * @property detailsListItemsToCustomerEditModelMapper Mapper for converting detail list items back to customer entities.
 * @property customerEntityDomainMapper Mapper for converting between customer entity models.
 * @property getVisitsDisplayedUseCase Use case for fetching whether visits should be displayed.
 */
class CreateCustomerViewModel(
    private val getCustomer: GetCustomer,
    private val updateCustomerUseCase: UpdateCustomerUseCase,
    private val customerEntityToDetailsListItemsMapper: CustomerFormBuilder,
    private val detailsListItemsToCustomerEditModelMapper: DetailsListItemsToCustomerEditModelMapper,
    private val customerEntityDomainMapper: CustomerEntityDomainMapper,
    private val getVisitsDisplayedUseCase: GetVisitsDisplayedUserCase
) : BaseConnectivityViewModel(), BaseCreateEditCustomerActivity.BaseCreateEditCustomerViewModel {

    /** Mutable live data to handle the state of the customer card details. */
    private val detailItemsMutable = MutableLiveData<CustomerCardEditDetailsState>()

    /** Publicly exposed live data for detail items, containing state of the customer card edit. */
    val detailItems: LiveData<CustomerCardEditDetailsState> = detailItemsMutable

    /** Mutable live data to store the UUID of the created customer. */
    private val _createdCustomerUuid = MutableLiveData<String>()

    /** Publicly exposed live data for the created customer UUID. */
    val createdCustomerUuid: LiveData<String> = _createdCustomerUuid

    /**
     * Returns the bid of the customer if it exists. A customer being created has none, so this returns null.
     *
     * @return [String?] The customer bid or null if not applicable.
     */
    override fun getCustomerBidIfExist(): String? = null

    /**
     * Checks if any customer item has changed since editing began.
     *
     * @param items List of customer list items to check for modifications.
     * @return [Boolean] True if any item has been modified, false otherwise.
     */
    override fun hasDataChanged(items: List<CustomerFormItem>): Boolean =
        items.any { it.hasChanged() }

    /**
     * Resumes the ViewModel by checking if visits should be displayed. Builds the customer list
     * with default data.
     */
    fun resume() {
        // If the use case yields no value, visits are treated as disabled.
        val isVisitsEnabled = CoroutineUtils.justValueOrDefault(
            reqResult = getVisitsDisplayedUseCase,
            defaultValue = false
        )
        // A new customer's form starts from an empty entity with gender preset to "Female".
        mapCustomerEntityToListItems(
            CustomerEntity(sex = "Female"),
            isVisitsEnabled = isVisitsEnabled == true
        )
    }

    /**
     * Creates a new customer with the given details.
     *
     * @param items List of customer items to be saved.
     */
    fun save(items: List<CustomerFormItem>) {
        // bid and uuid are the same freshly generated value. Every call makes a new one, so saving
        // again after an error creates a customer with a different id.
        val bid = UUID.randomUUID().toString()
        save(
            customer = CustomerEntity(
                bid = bid,
                uuid = bid,
                status = CustomerStatus.ASSESSMENT_BOOKED
            ),
            items = items
        )
    }

    /**
     * Maps the customer entity to list items and updates the UI state.
     *
     * @param data The customer entity data.
     * @param isVisitsEnabled Indicates whether visits are enabled.
     */
    private fun mapCustomerEntityToListItems(data: CustomerEntity, isVisitsEnabled: Boolean) {
        val model = customerEntityDomainMapper.mapToEntity(data)

        val list = customerEntityToDetailsListItemsMapper.buildFields(
            customerEditModel = model,
            isPvs = isVisitsEnabled
        )
        // An empty field list leaves detailItems unchanged, so observers keep whatever state they
        // last received.
        if (list.isEmpty()) return

        detailItemsMutable.value = CustomerCardEditDetailsState.Success(list)
    }

    /**
     * Validates the items and saves the customer, handling success or error.
     *
     * @param customer The customer entity to save.
     * @param items The list of customer detail items.
     */
    private fun save(customer: CustomerEntity, items: List<CustomerFormItem>) {
        // Hints left over from an earlier attempt are cleared first, so only the field reported by
        // this validation pass shows a hint.
        items.forEach { it.error = null }
        when (val result = detailsListItemsToCustomerEditModelMapper.map(items, customerEntityDomainMapper.mapToEntity(customer))) {
            is DetailsListItemsToCustomerEditModelMapper.MappingResult.Success -> {
                // The items, now without hints, are published before the save starts.
                detailItemsMutable.value = CustomerCardEditDetailsState.Success(items)

                // The pair carries the payload together with the entity, and the entity is marked
                // as created on this device.
                updateCustomerUseCase(
                    scope = viewModelScope,
                    params = customerEntityDomainMapper.mapToPayloadModel(result.entity, customer) to
                            customerEntityDomainMapper.mapToEntity(result.entity, customer)
                            .copy(isLocallyCreated = true),
                ) {
                    // On success, the new customer's uuid is published. On failure, only the Error
                    // state is published and createdCustomerUuid keeps its last value.
                    it.result(
                        { entity -> _createdCustomerUuid.value = entity.uuid },
                        { error -> detailItemsMutable.value = CustomerCardEditDetailsState.Error(error) }
                    )
                }
            }
            is DetailsListItemsToCustomerEditModelMapper.MappingResult.ErrorFieldFormat -> {
                // Only the first item with the reported id gets the hint. The items are changed in
                // place, and the same list is published as the ValidationError.
                items.find { it.id == result.item.id }?.apply {
                    error = result.hint
                }

                detailItemsMutable.value = CustomerCardEditDetailsState.ValidationError(items)
            }
        }
    }
}
