/*
 * Shows the PPE supplies screen: it inflates a toolbar-plus-Compose layout, attaches an upload
 * status widget for PPE sync, and rebuilds the Compose content on each emission of the view
 * model's state flow. Count edits copy the current stock for a stock type, change the matching
 * supply and pass the copy back to the view model. Saving is left to updateCurrentSupplies.
 * Connectivity changes restyle the toolbar, title, back icon and status bar through refreshHeader.
 * Since binding is lateinit, onCreate must assign it before anything reads rootView or topBar.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.screens.ppe.PpeViewModel
import com.draremex.passsystem.ui.screens.ppe.composables.PpeSuppliesUi
import com.draremex.passsystem.ui.utils.SyncTargetType
import app.ui.binding.ToolbarComposeBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PpeActivity : BaseActivity() {

    internal val viewModel: PpeViewModel by viewModel()

    private lateinit var binding: ToolbarComposeBinding

    /**
     * Both getters read the lateinit binding, so they throw if read before onCreate assigns it.
     */
    override val rootView: View get() = binding.root
    override val topBar: View get() = binding.toolbarWrapper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindowInsets(consumeInsets = false)

        // setupObservers reads binding.composeView, so it must run after the inflate above.
        setupListeners()
        setupObservers()
        setupNetworkStatus()
    }
    private fun setupListeners() {
        // The toolbar icon acts as a back button by routing to the same handler as system back.
        binding.icon.setOnClickListener {
            onBackPressed()
        }
    }
    private fun setupNetworkStatus() {
        UploadStatusFragmentWidget.add(
            supportFragmentManager,
            R.id.statusBar,
            syncTargetType = SyncTargetType.PPE
        )
    }

    /**
     * Three colour resources from the style are applied: borderColorRes to the toolbar and its
     * wrapper, containerColorRes to the title and pressedColorRes to the icon tint.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        binding.toolbar.setBackgroundColor(
            getColor(
               networkStatusState.borderColorRes
            )
        )

        binding.toolbarWrapper.setBackgroundColor(
            getColor(
                networkStatusState.borderColorRes
            )
        )

        // Light status bar icons only for the purple style
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Only PurpleButtonStyle yields true, and every other style yields false. True asks for
        // dark status bar icons that suit a light bar behind them.
        windowInsetsController.isAppearanceLightStatusBars =
            (networkStatusState is ButtonStyle.PurpleButtonStyle)



        binding.title.setTextColor(
            getColor(
               networkStatusState.containerColorRes
            )
        )

        // SRC_IN keeps the icon's alpha shape but replaces its colours with the tint.
        binding.icon.setColorFilter(
            getColor(
                networkStatusState.pressedColorRes
            ),
            PorterDuff.Mode.SRC_IN
        )
    }
    fun setupObservers() {
        lifecycleScope.launch {
            // Each emitted state calls setContent again with a fresh PpeSuppliesUi built from that
            // snapshot. Collection is tied to lifecycleScope and ends when the activity is
            // destroyed.
            viewModel.state.collect { state ->
                binding.composeView.setContent {
                    PpeSuppliesUi(
                        permission = state.permission,
                        screenType = state.screenType,
                        stock = state.userStock,
                        previousStock = state.userBackingStock,
                        officeStock = state.officeStock,
                        previousOfficeStock = state.officeBackingStock,
                        type = state.updateSuccessBannerType,

                        // Decrease the count of the named supply
                        onItemDecrementClicked = { suppliyName, stockType ->
                            viewModel.getStock(stockType)?.let { stock ->
                                val updatedStock = stock.copy(
                                    supplies = stock.supplies.map { supply ->
                                        if (supply.displayName == suppliyName) {
                                            // A null count stays null through ?.minus, and
                                            // otherwise a count of 3 becomes 2.
                                            supply.copy(count = supply.count?.minus(1))
                                        } else supply
                                    }
                                )
                                // Supplies are matched by displayName, so every supply sharing
                                // that name changes. If getStock returns null for the stock type,
                                // nothing is updated.
                                viewModel.updateStock(updatedStock, stockType)
                            }
                        },

                        // Increase the count of the named supply
                        onItemIncrementClicked = { suppliyName, stockType ->
                            viewModel.getStock(stockType)?.let { stock ->
                                val updatedStock = stock.copy(
                                    supplies = stock.supplies.map { supply ->
                                        if (supply.displayName == suppliyName) {
                                            supply.copy(count = supply.count?.plus(1))
                                        } else supply
                                    }
                                )
                                viewModel.updateStock(updatedStock, stockType)
                            }
                        },

                        // ✍ Direct value change
                        onAmountManuallyTyped = { suppliyName, stockType, newCount ->
                            val countInt = newCount.toIntOrNull() ?: return@PpeSuppliesUi
                            viewModel.getStock(stockType)?.let { stock ->
                                val updatedStock = stock.copy(
                                    supplies = stock.supplies.map { supply ->
                                        if (supply.displayName == suppliyName) {
                                            // Text rejected by toIntOrNull, such as "12a", has
                                            // already returned without an update. A valid value
                                            // such as "7" is set even when the count was null,
                                            // unlike the buttons.
                                            supply.copy(count = countInt )
                                        } else supply
                                    }
                                )
                                viewModel.updateStock(updatedStock, stockType)
                            }
                        },

                        // Save the supplies of the given stock type
                        onUpdateSuppliesClicked = { stockType ->
                            viewModel.updateCurrentSupplies(stockType)
                        }
                    )
                }
            }
        }
        // Each connectivity value is a ButtonStyle handed straight to refreshHeader.
        safelyObserve(viewModel.connectivityState, lifecycleOwner) { state ->
            refreshHeader(state)
        }

        // setupObservers is public, and each call launches another state collector and registers
        // the activity again.
        viewModel.registerNetworkCallback(this@PpeActivity)
    }

}
