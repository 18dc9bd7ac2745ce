/*
 * Loads a customer once by bid through GetCustomer, turns it into form rows with
 * CustomerFormBuilder, and on save maps the edited rows back onto the loaded customer and sends
 * the result through UpdateCustomerUseCase. Each stage is reported on detailItems as Loading,
 * Success, ValidationError, Error or SaveState, which CustomerCardDetailsEditActivity turns into
 * UI. The loaded customer is kept in a field: it stops resume from reloading, serves as the base
 * the edits are mapped onto, and is replaced by the entity the update returns.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.customer.form.CustomerFormBuilder
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomer
import com.draremex.passsystem.clean.domain.usecase.customer.UpdateCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.CustomerEntityDomainMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping.DetailsListItemsToCustomerEditModelMapper
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerCardEditDetailsState
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.BaseCreateEditCustomerActivity
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

/**
 * Loads an existing customer into the edit form and saves the edited form back, like
 * CreateCustomerViewModel does for a new customer.
 */
class CustomerCardDetailsEditViewModel(
    private val getCustomer: GetCustomer,
    private val updateCustomerUseCase: UpdateCustomerUseCase,
    private val customerFormBuilder: CustomerFormBuilder,
    private val detailsListItemsToCustomerEditModelMapper: DetailsListItemsToCustomerEditModelMapper,
    private val customerEntityDomainMapper: CustomerEntityDomainMapper = CustomerEntityDomainMapper(),
    private val getVisitsDisplayedUseCase: GetVisitsDisplayedUserCase? = null
) : BaseConnectivityViewModel(), BaseCreateEditCustomerActivity.BaseCreateEditCustomerViewModel {

    private val detailItemsMutable = MutableLiveData<CustomerCardEditDetailsState>()
    val detailItems: LiveData<CustomerCardEditDetailsState> = detailItemsMutable

    /** The customer as loaded; the edited values are written onto a copy of it. */
    private var customer: CustomerEntity? = null

    override fun getCustomerBidIfExist(): String? = customer?.bid

    /**
     * True as soon as any row reports a change; an empty list gives false.
     */
    override fun hasDataChanged(items: List<CustomerFormItem>): Boolean =
        items.any { it.hasChanged() }

    fun resume(customerBid: String) {
        // Already loaded: the form keeps the user's edits.
        if (customer != null) return
        detailItemsMutable.value = CustomerCardEditDetailsState.Loading
        getCustomer(viewModelScope, customerBid) {
            it.result(
                { entity ->
                    customer = entity
                    // With no use case injected the form is built with isPvs false; otherwise the
                    // value is read synchronously, with false as the default.
                    val isPvs = getVisitsDisplayedUseCase
                        ?.let { useCase -> CoroutineUtils.justValueOrDefault(useCase, false) } == true
                    detailItemsMutable.value = CustomerCardEditDetailsState.Success(
                        customerFormBuilder.buildFields(customerEntityDomainMapper.mapToEntity(entity), isPvs)
                    )
                },
                { error -> detailItemsMutable.value = CustomerCardEditDetailsState.Error(error) }
            )
        }
    }

    fun save(items: List<CustomerFormItem>) {
        // There is nothing to save before a customer has loaded, so the call is dropped.
        val customer = customer ?: return
        // Errors from the previous attempt are cleared before validating, so only a field that
        // fails this time shows one.
        items.forEach { it.error = null }
        // The mapper checks the rows and applies them to the loaded customer, returning either the
        // edited entity or a rejected item with a hint.
        when (val result = detailsListItemsToCustomerEditModelMapper.map(items, customerEntityDomainMapper.mapToEntity(customer))) {
            is DetailsListItemsToCustomerEditModelMapper.MappingResult.Success -> {
                detailItemsMutable.value = CustomerCardEditDetailsState.Loading
                // The use case gets the edit in two forms as a pair: a payload model and an
                // entity, both built from the edited entity and the original customer.
                updateCustomerUseCase(
                    viewModelScope,
                    customerEntityDomainMapper.mapToPayloadModel(result.entity, customer) to
                            customerEntityDomainMapper.mapToEntity(result.entity, customer)
                ) {
                    it.result(
                        { entity ->
                            this.customer = entity
                            detailItemsMutable.value = CustomerCardEditDetailsState.SaveState(dataSaved = true)
                        },
                        { error -> detailItemsMutable.value = CustomerCardEditDetailsState.Error(error) }
                    )
                }
            }
            is DetailsListItemsToCustomerEditModelMapper.MappingResult.ErrorFieldFormat -> {
                // The hint is put on the list row whose id matches the rejected item, so the
                // activity can show it by redrawing the same list.
                items.find { it.id == result.item.id }?.apply {
                    error = result.hint
                }
                detailItemsMutable.value = CustomerCardEditDetailsState.ValidationError(items)
            }
        }
    }
}
