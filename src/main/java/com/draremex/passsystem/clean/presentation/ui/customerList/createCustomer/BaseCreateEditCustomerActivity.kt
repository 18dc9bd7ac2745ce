/*
 * Runs a customer create/edit screen as a single RecyclerView form, with a toolbar that is
 * coloured by a network-status style. setupMainList builds the adapter. The adapter's change
 * callback asks the view model whether the current items differ from the saved data, then enables
 * and tints the action button to match. Closing with changes and saving both go through a
 * confirmation dialog, and confirming a save calls the subclass's save. Call order matters:
 * onCreate must run before anything touches the binding, and setupMainList must run before
 * refreshHeader or onCloseClicked, because both read the adapter's items.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.ChangeListener
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailNFCAssignButtonViewHolder
import com.draremex.passsystem.clean.presentation.ui.nfc.AssignNfcTagActivity
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNFCAssignButton

import app.ui.binding.RecyclerListBinding

@StabilityInferred(parameters = 0)
abstract class BaseCreateEditCustomerActivity : BaseActivity() {

    /**
     * Assigned in onCreate; the navBarBumper, rootView and topBar overrides read it, so they work
     * only after onCreate.
     */
    lateinit var binding: RecyclerListBinding
    /**
     * Assigned in setupMainList; refreshHeader, onCloseClicked and the change listener all read
     * its items.
     */
    internal lateinit var createCustomerAdapter: CreateCustomerAdapter
    /**
     * Holds the style last passed to refreshHeader; the change listener reads it, so refreshHeader
     * must have run before the first edit is reported.
     */
    lateinit var networkStatusState: ButtonStyle
    /**
     * Subclasses supply this; it decides whether the adapter's current items count as changed.
     */
    abstract val viewModel: BaseCreateEditCustomerViewModel
    override val navBarBumper: View
        get() = binding.navBarBumper

    override val rootView: View
        get() = binding.root

    override val topBar: View
        get() = binding.detailsToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before anything else because the view overrides above read it.
        binding = RecyclerListBinding.inflate(layoutInflater)
        setupWindowInsets()
        setContentView(binding.root)
    }

    /**
     * Stores the style for later change callbacks, then recolours the status bar icons, toolbar,
     * action button, title and back icon from that one style.
     */
    open fun refreshHeader(networkStatusState: ButtonStyle) {
        val window = window
        this.networkStatusState = networkStatusState
        // Dark status bar icons are used over a filled style and light ones otherwise; for
        // example, isFilled true sets this to false.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            !networkStatusState.isFilled

        // The toolbar background follows the network status.
        binding.detailsToolbar.setBackgroundColor(
            getColor(
                networkStatusState.borderColorRes
            )
        )

        // The action button text color should be filled only when there's a change in data.
        if (viewModel.hasDataChanged(createCustomerAdapter.items))
            // With unsaved changes, the text is white on a filled style, or the style's container
            // colour otherwise.
            binding.actionButton.setTextColor(
                getColor(
                    if (networkStatusState.isFilled) R.color.white else networkStatusState.containerColorRes
                )
            )
        else // otherwise the default text color is used.
            binding.actionButton.setTextColor(getColor(R.color.pass_primary))

        // Update the title text color
        binding.titleText.setTextColor(getColor(networkStatusState.containerColorRes))
        // Update the back button icon color
        binding.backButton.setColorFilter(
            getColor(networkStatusState.pressedColorRes), PorterDuff.Mode.SRC_IN
        )
    }

    abstract fun save()

    /**
     * Replaces any previous adapter; each edit reported by ChangeListener re-evaluates
     * hasDataChanged against the adapter's own items.
     */
    internal fun setupMainList() {
        createCustomerAdapter = CreateCustomerAdapter(
            changeListener = ChangeListener {
                // The button is enabled only while the view model reports a difference, so an edit
                // that makes hasDataChanged return false disables it again.
                binding.actionButton.isEnabled =
                    viewModel.hasDataChanged(createCustomerAdapter.items)

                // Change text color based on whether changes have been made to the details.
                if (viewModel.hasDataChanged(createCustomerAdapter.items))
                    binding.actionButton.setTextColor(
                        getColor(
                            if (networkStatusState.isFilled) R.color.white else networkStatusState.containerColorRes
                        )
                    )
                else
                    binding.actionButton.setTextColor(getColor(R.color.pass_primary))
            },
            onNfcAssignClickListener = PersonalDetailNFCAssignButtonViewHolder.OnClickLister { item ->
                onAssignNfcTagClicked(item) }
        )
        // The RecyclerView starts showing this adapter here; rows arrive later through the
        // adapter's own item setter.
        binding.recyclerList.adapter = createCustomerAdapter
    }

    /**
     * The NFC id is passed as its string form, together with the row's display name and customer
     * bid.
     */
    internal fun onAssignNfcTagClicked(item: DetailEditListItemNFCAssignButton) {
        AssignNfcTagActivity.start(
            this,
            item.nfcId.toString(),
            item.displayName,
            item.customerBid
        )
    }
    internal fun showLoading() {
        binding.progressBar.isVisible = true
    }

    internal fun hideLoading() {
        binding.progressBar.isVisible = false
    }

    /**
     * With unsaved changes, only the dialog's OK logs the discard and finishes; dismissing or
     * cancelling leaves the screen open. Without changes, the screen finishes at once.
     */
    internal fun onCloseClicked() {
        if (viewModel.hasDataChanged(createCustomerAdapter.items)) {
            // Ask user to confirm exit

            GenericDialog.newInstance()
                .apply {
                    setTitle(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_close_title))
                    setMessage(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_close_message))
                    setPositiveButtonLabel(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_close_confirm))
                    setNegativeButtonLabel(this@BaseCreateEditCustomerActivity.getString(R.string.cancel))
                    setOkListener { _ ->
                        needToLogResidentDiscardedChanges()
                        finish()
                    }
                }
                .show(supportFragmentManager, "")

        } else {
            finish()
        }
    }

    /**
     * Every save goes through this dialog: the positive button runs the subclass save, and the
     * negative button only logs the cancellation.
     */
    internal fun onSaveClicked() {
        GenericDialog.newInstance()
            .apply {
                setTitle(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_save_edit_detail_title))
                setMessage(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_save_edit_detail_message))
                setPositiveButtonLabel(this@BaseCreateEditCustomerActivity.getString(R.string.confirm_save_edit_detail_confirm))
                setNegativeButtonLabel(this@BaseCreateEditCustomerActivity.getString(R.string.cancel))
                setListener(
                    { _ ->
                        save()
                    },
                    { _ ->
                        needToLogResidentCanceledSaving()
                    }
                )
            }
            .show(supportFragmentManager, "")
    }

    /**
     * Logs only when the view model returns a bid, so a customer without one leaves no log entry.
     */
    internal fun needToLogResidentDiscardedChanges() {
        val customerBid = viewModel.getCustomerBidIfExist()
        customerBid?.let { bid->
            logger.i(CustomerCardDetailsEditActivity::class.java, "EVENT: Discarded changes - resident ($customerBid) details.")
        }
    }

    internal fun needToLogResidentCanceledSaving() {
        val customerBid = viewModel.getCustomerBidIfExist()
        customerBid?.let { bid->
            logger.i(CustomerCardDetailsEditActivity::class.java, "EVENT: Cancelled save - resident ($customerBid) details.")
        }
    }

    /**
     * The contract the base activity needs from a subclass's view model: change detection over
     * form items, and an optional customer bid for logging.
     */
    interface BaseCreateEditCustomerViewModel {
        fun hasDataChanged(items: List<CustomerFormItem>): Boolean

        fun getCustomerBidIfExist(): String?
    }
}
