/*
 * Builds the state for the customer card's documents screen. resume stores the customer id, posts
 * Loading, and runs the document-type use case with a mapper that turns each CustomerDocumentType
 * into a row model. Enquiries become a plain DocumentItem; every other type becomes a
 * DocumentGroupItem that carries a TemplateCategory and the customer id. The outcome lands in
 * listItems as Success or Error. Row taps go through the onItemSelected overloads, which publish
 * the chosen item on their own LiveData.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import com.draremex.passsystem.R
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.mapper.BaseMapper
import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentTypesUseCase
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.CustomerDocumentsState
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentGroupItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model.DocumentItem

class CustomerCardDocumentsViewModel(
    private val context: Context,
    private val getCustomerDocumentTypesUseCase: GetCustomerDocumentTypesUseCase
) : ViewModel() {

    /**
     * Holds the last tapped group. Only the DocumentGroupItem overload of onItemSelected writes
     * it.
     */
    internal val openDocumentsListStateMutable = MutableLiveData<DocumentGroupItem>()
    val openDocumentsListState: LiveData<DocumentGroupItem> = openDocumentsListStateMutable

    /**
     * Holds the last tapped enquiry row. Only the DocumentItem overload of onItemSelected writes
     * it.
     */
    internal val openDocumentsEnquiryStateMutable = MutableLiveData<DocumentItem>()
    val openDocumentsEnquiryState: LiveData<DocumentItem> = openDocumentsEnquiryStateMutable

    /**
     * Carries Loading, Success or Error. resume, onGroupsRetrieved and onError write it, and it is
     * exposed read-only as listItems.
     */
    internal val detailItemsMutable = MutableLiveData<CustomerDocumentsState>()
    val listItems: LiveData<CustomerDocumentsState> = detailItemsMutable

    /**
     * The mapper reads this when it builds group items, so it must be set by a non-null resume
     * first or it throws UninitializedPropertyAccessException.
     */
    lateinit var customerBid: String

    internal fun onError(ex: java.lang.Exception) {
        detailItemsMutable.value = CustomerDocumentsState.Error(ex)
    }

    /**
     * The list is List<Any> because the mapper returns Any, so it mixes DocumentItem and
     * DocumentGroupItem entries.
     */
    internal fun onGroupsRetrieved(data: List<Any>) {
        detailItemsMutable.value = CustomerDocumentsState.Success(data)
    }

    fun onItemSelected(item: DocumentItem) {
        openDocumentsEnquiryStateMutable.value = item
    }

    /**
     * Kotlin picks the overload by the argument's static type.
     */
    fun onItemSelected(groupItem: DocumentGroupItem) {
        openDocumentsListStateMutable.value = groupItem
    }

    /**
     * A null id returns early and leaves listItems as it was. Otherwise each call posts Loading
     * and fetches again.
     */
    fun resume(customerBid: String?) {
        if (customerBid == null) return

        // This must be set before the use case starts, because the mapper reads this field rather
        // than the parameter.
        this.customerBid = customerBid
        this.detailItemsMutable.value = CustomerDocumentsState.Loading

        getCustomerDocumentTypesUseCase.invoke(
            viewModelScope,
            GetCustomerDocumentTypesUseCase.Params(
                customerBid,
                object : BaseMapper<CustomerDocumentType, Any, Any> {
                    override fun map(from: CustomerDocumentType, vararg params: Any): Any {
                        // The when is an expression over the enum, so a new CustomerDocumentType
                        // without a branch fails to compile. Example: PREASSESSMENT yields the
                        // preadmission label with category PREADMISSION, so the enum and category
                        // names need not match.
                        return when (from) {
                            CustomerDocumentType.ENQUIRY -> {
                                DocumentItem(
                                    context.getString(R.string.enquiry),
                                    from
                                )
                            }
                            CustomerDocumentType.DOCUMENT -> {
                                DocumentGroupItem(
                                    context.getString(R.string.documents),
                                    from,
                                    TemplateCategory.DOCUMENT,
                                    this@CustomerCardDocumentsViewModel.customerBid
                                )
                            }
                            CustomerDocumentType.INCIDENT -> {
                                DocumentGroupItem(
                                    context.getString(R.string.incidents),
                                    from,
                                    TemplateCategory.INCIDENT,
                                    this@CustomerCardDocumentsViewModel.customerBid
                                )
                            }
                            CustomerDocumentType.ASSESSMENT -> {
                                DocumentGroupItem(
                                    context.getString(R.string.assessments),
                                    from,
                                    TemplateCategory.ASSESSMENT,
                                    this@CustomerCardDocumentsViewModel.customerBid
                                )
                            }
                            CustomerDocumentType.PREASSESSMENT -> {
                                DocumentGroupItem(
                                    context.getString(R.string.preadmission),
                                    from,
                                    TemplateCategory.PREADMISSION,
                                    this@CustomerCardDocumentsViewModel.customerBid
                                )
                            }
                        }
                    }
                }
            )
        ) {
            // onGroupsRetrieved and onError are passed as the two callbacks of the use case
            // result.
            it.result(::onGroupsRetrieved, ::onError)
        }
    }
}
