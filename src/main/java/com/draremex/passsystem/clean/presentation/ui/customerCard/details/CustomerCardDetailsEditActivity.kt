/*
 * Reuses the create/edit customer screen from BaseCreateEditCustomerActivity to edit an existing
 * customer. The form is loaded in onResume from the customerBid extra, shown through
 * createCustomerAdapter, and saved through the view model when the base class calls save. The view
 * model's detailItems state drives the loading indicator, the adapter contents and error toasts,
 * and it closes the screen with RESULT_OK once the data is saved. Connectivity changes refresh the
 * header.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerCardEditDetailsState
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.BaseCreateEditCustomerActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the details of an existing customer (the edit button of the DETAILS tab).
 */
class CustomerCardDetailsEditActivity : BaseCreateEditCustomerActivity() {

    override val viewModel by viewModel<CustomerCardDetailsEditViewModel>()

    private val customerBid: String
        get() = intent.getStringExtra(KEY_CUSTOMER_BID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleText.text = getString(R.string.customer_details)
        binding.backButton.setOnClickListener { onCloseClicked() }
        binding.actionButton.setOnClickListener { onSaveClicked() }
        binding.actionButton.isEnabled = false

        setupMainList()
        setupObserver()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the view model ignores it once a customer is loaded, so the
        // user's edits survive leaving the screen and coming back.
        viewModel.resume(customerBid)
    }

    override fun save() {
        // The adapter's rows hold the user's edits, so they are what gets validated and saved.
        viewModel.save(createCustomerAdapter.items)
    }

    private fun setupObserver() {
        viewModel.detailItems.safelyObserve(lifecycleOwner) { state ->
            when (state) {
                CustomerCardEditDetailsState.Loading -> showLoading()
                is CustomerCardEditDetailsState.Success -> {
                    createCustomerAdapter.setItems(state.data)
                    hideLoading()
                }
                is CustomerCardEditDetailsState.ValidationError -> {
                    // The view model has already written the error text onto the row models, so a
                    // full redraw shows it under the failing field.
                    createCustomerAdapter.notifyDataSetChanged()
                    hideLoading()
                }
                is CustomerCardEditDetailsState.Error -> {
                    hideLoading()
                    logger.d(CustomerCardDetailsEditActivity::class.java, state.exception)
                    longToast(state.exception.localizedMessage ?: getString(R.string.unknown_error))
                }
                is CustomerCardEditDetailsState.SaveState -> {
                    hideLoading()
                    // A SaveState with dataSaved false only hides the loading indicator and keeps
                    // the screen open.
                    if (state.dataSaved) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
        viewModel.connectivityState.safelyObserve(lifecycleOwner) {
            refreshHeader(it)
        }
        viewModel.registerNetworkCallback(this)
    }

    companion object {
        private const val KEY_CUSTOMER_BID = "customerBid"

        fun start(context: Context, customerBid: String) {
            context.startActivity(
                Intent(context, CustomerCardDetailsEditActivity::class.java)
                    .putExtra(KEY_CUSTOMER_BID, customerBid)
            )
        }
    }
}
