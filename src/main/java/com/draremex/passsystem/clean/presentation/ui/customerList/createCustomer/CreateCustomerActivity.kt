/*
 * Shows the form for adding a new resident and connects the view model's streams to the base
 * activity. The back and action buttons open the base class's confirmation dialogs. The action
 * button starts disabled because an empty form has no changes. Observers turn a created UUID into
 * an OK result and finish the screen, drive the adapter and progress bar from the detail state,
 * and recolour the header from the connectivity state.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerCardEditDetailsState
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve

import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class CreateCustomerActivity : BaseCreateEditCustomerActivity() {

    public override val viewModel by viewModel<CreateCustomerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.titleText.text = getString(R.string.add_resident_details_title)
        binding.backButton.setOnClickListener { onCloseClicked() }
        binding.actionButton.setOnClickListener { onSaveClicked() }
        // A freshly opened form counts as unchanged, so saving stays off until the change listener
        // enables it.
        binding.actionButton.isEnabled = false

        // Must run before setupObserver, since the observers write into createCustomerAdapter.
        setupMainList()
        setupObserver()
    }


    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun save() {
        // Saves from the adapter's current items, which hold the user's edits.
        viewModel.save(createCustomerAdapter.items)
    }

    internal fun setupObserver() {
        // Each emitted UUID logs the analytics event, returns RESULT_OK with the UUID under the
        // "uuid" extra, and closes the screen.
        viewModel.createdCustomerUuid.safelyObserve(lifecycleOwner) {
            analyticsVM.logEvent("create_customer")
            setResult(Activity.RESULT_OK, Intent(this, CustomersListFragment()::class.java).apply {
                putExtra("uuid", it)
            })
            finish()
        }

        viewModel.detailItems.safelyObserve(lifecycleOwner) { state ->
            when (state) {
                CustomerCardEditDetailsState.Loading -> showLoading()
                is CustomerCardEditDetailsState.Success -> {
                    with(createCustomerAdapter) {
                        setItems(state.data)
                    }
                    hideLoading()
                }
                is CustomerCardEditDetailsState.ValidationError -> {
                    with(createCustomerAdapter) {
                        // Only the first row carrying an error is copied, by index, into the
                        // adapter's item, so both lists must share the same order; a full notify
                        // then redraws every row.
                        val index = state.data.indexOfFirst { it.error != null }
                        items[index].error = state.data[index].error
                        notifyDataSetChanged()
                    }
                    hideLoading()
                }
                is CustomerCardEditDetailsState.Error -> {
                    hideLoading()
                    logger.d(CreateCustomerActivity::class.java, state.exception)
                    // Shows the exception's localized message, or the generic unknown-error string
                    // when that message is null.
                    longToast(state.exception.localizedMessage ?: getString(R.string.unknown_error))
                }
                is CustomerCardEditDetailsState.SaveState -> {
                    if (state.dataSaved) {
                        // After a successful save, the action button is disabled so the same data
                        // cannot be submitted again.
                        binding.actionButton.isEnabled = false
                    }
                    hideLoading()
                }
            }
        }
        viewModel.connectivityState.safelyObserve(lifecycleOwner) {
            // Each connectivity emission calls refreshHeader, which also sets networkStatusState
            // for the change listener.
            refreshHeader(it)
        }
        viewModel.registerNetworkCallback(this)
    }
}
