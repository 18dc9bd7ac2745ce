/*
 * Shows one page of a PPE supplies pager for a single supply type: the stock list, when it was
 * last updated, and a button that submits changed amounts. onCreateView inflates the layout and
 * builds the binding by hand, failing with the resource name of the first missing view.
 * onViewCreated reads the previous and current PpeStock from the arguments, sets the page up for
 * the supply type held by the page view model, wires the adapter, button and state observer, and
 * then displays the stock. Amount edits from list rows come back through onAmountUpdated, which
 * rebuilds the current stock, revalidates it and forwards it to the shared view model. The page
 * view model's previousStock and currentStock hold the state these steps share, and its state
 * stream toggles the button, progress bar and result banner.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.ppe.PpeStock
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeV2ViewModel
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.utils.formattedDayAtTime
import com.draremex.passsystem.clean.utils.resource.toLocaledLowerCase
import com.draremex.passsystem.shared.application.Logger
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.draremex.passsystem.clean.presentation.databinding.PpeV2ViewPagerItemBinding
import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's click callback, so amount changes made in list rows arrive in
 * onAmountUpdated together with the page's supply type.
 */
class PpeV2ViewPagerItemFragment : BaseFragment(), PpeSupplyViewHolder.OnClickListener {

    /**
     * Assigned in setupPpeItems; displayPreviousStock and showUpdateSuccess use it, so they must
     * run after that setup or they throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PpeSuppliesAdapter
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws
     * NullPointerException if read outside that window.
     */
    private var _binding: PpeV2ViewPagerItemBinding? = null
    private val binding: PpeV2ViewPagerItemBinding
        get() = _binding!!
    val vmPpePage by viewModel<PpeV2ViewPagerItemViewModel>()
    /**
     * Koin's sharedViewModel resolves the instance from the host activity's scope, so every page
     * reports its edits to the same PpeV2ViewModel.
     */
    val vmPpeShared by sharedViewModel<PpeV2ViewModel>()
    internal val logger: Logger by inject()

    /**
     * OFFICE maps to the office title and every other type, USER included, to the general title;
     * used only to build the log text.
     */
    private fun getTitleBySupplyType(type: PpeSupplyType): String {
        return getString(
            if (type == PpeSupplyType.OFFICE) R.string.user_ppe_title_office else R.string.user_ppe_title
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_ppe_v2_view_pager_item, container, false)
        // Every view of the layout is required; the ID of the first missing one is reported
        var missingId = R.id.container
        val suppliesContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.container)
        if (suppliesContainer != null) {
            missingId = R.id.result_banner
            val resultBanner = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.result_banner)
            if (resultBanner != null) {
                missingId = R.id.result_banner_icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.result_banner_icon) != null) {
                    missingId = R.id.result_banner_text
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.result_banner_text) != null) {
                        missingId = R.id.supplies_list
                        val suppliesList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.supplies_list)
                        if (suppliesList != null) {
                            missingId = R.id.supplies_progress_bar
                            val suppliesProgressBar =
                                ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.supplies_progress_bar)
                            if (suppliesProgressBar != null) {
                                missingId = R.id.supply_description_text
                                val descriptionText =
                                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.supply_description_text)
                                if (descriptionText != null) {
                                    missingId = R.id.supply_title_text
                                    val titleText =
                                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.supply_title_text)
                                    if (titleText != null) {
                                        missingId = R.id.supply_updated_label
                                        val supplyUpdatedLabel =
                                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.supply_updated_label)
                                        if (supplyUpdatedLabel != null) {
                                            missingId = R.id.update_supplies_button
                                            val updateButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(
                                                view,
                                                R.id.update_supplies_button
                                            )
                                            if (updateButton != null) {
                                                missingId = R.id.update_supplies_button_container
                                                if (ViewBindings.findChildViewById<FrameLayout>(
                                                        view,
                                                        R.id.update_supplies_button_container
                                                    ) != null
                                                ) {
                                                    // The binding receives the root plus eight looked-up
                                                    // views; the banner icon, banner text and button
                                                    // container are only checked for presence.
                                                    _binding = PpeV2ViewPagerItemBinding(
                                                        view as ConstraintLayout,
                                                        suppliesContainer,
                                                        resultBanner,
                                                        suppliesList,
                                                        suppliesProgressBar,
                                                        descriptionText,
                                                        titleText,
                                                        supplyUpdatedLabel,
                                                        updateButton
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the integer ID into a
        // readable package:type/name string for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null both when the argument is absent and when it holds another
        // type.
        val previousStock = arguments?.getSerializable(KEY_PREVIOUS_STOCK) as? PpeStock
        val currentStock = arguments?.getSerializable(KEY_CURRENT_STOCK) as? PpeStock

        // The supply type must be set first because setupPpeItems and setupViews both read
        // vmPpePage.supplyType.
        vmPpePage.setSupplyTypeFromBundle(arguments)
        setupPpeItems()
        setupViews()
        setupListeners()
        setupObservers()

        // Without a previous stock nothing is displayed: the list stays empty and the label keeps
        // its layout state, and a current stock alone is ignored.
        previousStock?.let { displayPreviousStock(previousStock, currentStock) }
    }

    private fun setupListeners() {
        // Only asks the page view model to update; progress, errors and success come back through
        // the state observer.
        binding.button.setOnClickListener { vmPpePage.updateCurrentSupplies() }
    }

    fun progressVisibility(isVisible: Boolean) {
        binding.suppliesProgressBar.isVisible = isVisible
    }

    internal fun setupObservers() {
        // Each state maps to one UI change: verification states enable or disable the button,
        // Loading shows the progress bar, Error hides it, Success.Start shows the result banner
        // and Success.Finish hides it again.
        vmPpePage.state.safelyObserve(lifecycleOwner) { state ->
            when (state) {
                is PpeV2ViewPagerItemState.UpdateVerification.Invalid -> changeButtonEnabled(false)
                is PpeV2ViewPagerItemState.UpdateVerification.Valid -> changeButtonEnabled(true)

                is PpeV2ViewPagerItemState.Update.Loading -> progressVisibility(true)
                is PpeV2ViewPagerItemState.Update.Error -> showError()
                is PpeV2ViewPagerItemState.Update.Success.Start -> showUpdateSuccess(state.lastUpdatedAt)
                is PpeV2ViewPagerItemState.Update.Success.Finish -> hideResultBanner()
            }
        }
    }

    private fun validate() {
        vmPpePage.validate()
    }

    /**
     * Supplies are matched by displayName, so every entry with that name is replaced and an
     * unmatched item leaves the list unchanged; with [Masks 2, Gloves 5] and an update Gloves 7
     * the result is [Masks 2, Gloves 7], and a null current stock gives an empty list.
     */
    override fun onAmountUpdated(ppeSupplyItem: PpeSupplyItem, type: PpeSupplyType) {
        val updatedSupplies: MutableList<PpeSupplyItem> = mutableListOf()
        updatedSupplies.addAll(vmPpePage.currentStock?.supplies.orEmpty())
        for (i in updatedSupplies.indices) {
            if (updatedSupplies[i].displayName == ppeSupplyItem.displayName) {
                updatedSupplies[i] = ppeSupplyItem
            }
        }
        // The rebuilt stock takes its timestamp from previousStock, not from the stock being
        // edited.
        vmPpePage.currentStock = PpeStock(vmPpePage.previousStock?.lastUpdatedAt, updatedSupplies)
        // Validation runs before forwarding so the button state already reflects the new amounts.
        validate()
        vmPpeShared.onUpdateCurrentStock(vmPpePage.currentStock, type)
    }

    internal fun setupPpeItems() {
        binding.suppliesList.apply {
            // The also block keeps the same adapter instance in the fragment field so later
            // methods can refill it.
            adapter = PpeSuppliesAdapter(
                callback = this@PpeV2ViewPagerItemFragment,
                type = vmPpePage.supplyType
            ).also {
                this@PpeV2ViewPagerItemFragment.adapter = it
            }
        }
    }

    internal fun setupViews() {
        // Types other than OFFICE and USER keep the texts defined in the layout.
        when (vmPpePage.supplyType) {
            PpeSupplyType.OFFICE -> {
                binding.titleText.text = getString(R.string.office_ppe_header_title)
                binding.descriptionText.text = getString(R.string.user_ppe_explanation, getString(R.string.user_ppe_title_office))
                binding.button.text = getString(R.string.user_ppe_update_supplies_button, getString(R.string.user_ppe_title_office))
            }
            PpeSupplyType.USER -> {
                binding.titleText.text = getString(R.string.user_ppe_header_title)
                binding.descriptionText.text = getString(R.string.user_ppe_explanation, getString(R.string.user_ppe_title))
                binding.button.text = getString(R.string.user_ppe_update_supplies_button, getString(R.string.user_ppe_title))
            }
            else -> {}
        }
    }

    /**
     * Enabled shows white text on mid_blue, disabled shows gray text on the disabled color;
     * requireContext throws if the fragment is detached.
     */
    internal fun changeButtonEnabled(isEnable: Boolean) {
        binding.button.apply {
            isEnabled = isEnable
            setTextColor(ContextCompat.getColor(requireContext(), if (isEnable) R.color.white else R.color.pass_system_gray))
            setBackgroundColor(ContextCompat.getColor(requireContext(), if (isEnable) R.color.mid_blue else R.color.disabled_button))
        }
    }

    internal fun displayPreviousStock(stock: PpeStock, currentStock: PpeStock?) {
        // The label is shown only when the stock has a lastUpdatedAt and a context is available to
        // format it; otherwise it is hidden.
        binding.supplyUpdatedLabel.let { label ->
            val formattedDate = stock.lastUpdatedAt?.let { lastUpdate ->
                lastUpdate.formattedDayAtTime(context ?: return@let null)
            }
            formattedDate?.let { date ->
                label.text = getString(R.string.user_ppe_update_text, date)
                label.isVisible = true
            } ?: kotlin.run {
                label.isVisible = false
            }
        }
        vmPpePage.previousStock = stock
        // A current stock passed in the arguments wins; otherwise current starts as a copy
        // reference of previous, so there is nothing edited yet.
        vmPpePage.currentStock = currentStock ?: vmPpePage.previousStock
        validate()
        // The list is cleared and then filled from the previous stock, not the current one; a
        // previous stock without supplies leaves it empty.
        adapter.setItems(listOf())
        vmPpePage.previousStock?.supplies?.let { adapter.setItems(it) }
        // The container is visible only when a current stock exists and the adapter holds at least
        // one row.
        binding.container.isVisible = vmPpePage.currentStock != null && adapter.itemCount > 0
        progressVisibility(false)

        val type = getTitleBySupplyType(vmPpePage.supplyType)
        // Reports 0 items when the previous stock has no supplies list.
        val details = "supplies list - Items amount: ${vmPpePage.previousStock?.supplies?.size ?: 0}"
        logger.i(PpeV2ViewPagerItemFragment::class.java, "EVENT: View ${type.toLocaledLowerCase()} $details")
    }

    fun showError() {
        progressVisibility(false)
    }

    internal fun showUpdateSuccess(lastUpdatedAt: DateTime) {
        // After a successful update the current stock becomes the new baseline and the list is
        // reloaded from it.
        adapter.setItems(listOf())
        vmPpePage.previousStock = vmPpePage.currentStock
        vmPpePage.previousStock?.supplies?.let { adapter.setItems(it) }
        binding.supplyUpdatedLabel.text =
            getString(R.string.user_ppe_update_text, context?.let { lastUpdatedAt.formattedDayAtTime(it) })
        binding.supplyUpdatedLabel.isVisible = true
        progressVisibility(false)
        // Stays visible until the Success.Finish state calls hideResultBanner.
        binding.resultBanner.isVisible = true
    }

    fun hideResultBanner() {
        binding.resultBanner.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references because the fragment instance can outlive its view.
        _binding = null
    }

    companion object {
        /**
         * Argument keys read in onViewCreated; their values must be Serializable PpeStock
         * instances for the casts to succeed.
         */
        const val KEY_PREVIOUS_STOCK = "KEY_PREVIOUS_STOCK"
        const val KEY_CURRENT_STOCK = "KEY_CURRENT_STOCK"
    }
}
