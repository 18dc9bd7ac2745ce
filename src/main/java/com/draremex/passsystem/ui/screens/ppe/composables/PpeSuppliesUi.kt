/*
 * Shows the editable PPE stock either as a two-tab pager or as a single list for one supply type.
 * PpeSuppliesUi picks the layout from permission and screen type. Each list receives the current
 * supplies, the previous snapshot, a banner flag matched to its supply type and an enabled flag
 * from suppliesChanged, which compares current counts with previous ones. Item callbacks are
 * wrapped so a list reports only an id and the wrapper adds the supply type. Manual entry and
 * update callbacks pass through unchanged, so those lists must supply the type themselves.
 */
package com.draremex.passsystem.ui.screens.ppe.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.theme.ColorPalette

import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.ppe.PpeScreenType
import com.draremex.passsystem.ui.screens.ppe.UpdateSuccessBannerType

import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every value and event comes through the parameters, so the caller
 * owns the stock snapshots and must send any new value back in on recomposition.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun PpeSuppliesUi(
    modifier: Modifier = Modifier,
    permission: Permission,
    screenType: PpeScreenType,
    stock: PpeStock?,
    previousStock: PpeStock?,
    officeStock: PpeStock?,
    previousOfficeStock: PpeStock?,
    type: UpdateSuccessBannerType?,
    onItemDecrementClicked: (id: String, type: PpeSupplyType) -> Unit,
    onItemIncrementClicked: (id: String, type: PpeSupplyType) -> Unit,
    onAmountManuallyTyped: (id: String, type: PpeSupplyType, amount: String) -> Unit,
    onUpdateSuppliesClicked: (type: PpeSupplyType) -> Unit,
) {
    // The same modifier is applied to this Column and is also passed to the single-list branches
    // below, while the pager branch does not receive it.
    Column(modifier = modifier) {
        // Only WRITE permission honours screenType; any other permission always gets the read-only
        // path in the else branch, whatever screenType says.
        if (permission == Permission.WRITE) {
            when (screenType) {
                // The pager shows user and office stock together, each on its own page, with the
                // same callbacks shared by both pages.
                PpeScreenType.VIEW_PAGER -> {
                    PpeSuppliesViewPager(
                        userStock = stock,
                        previousUserStock = previousStock,
                        officeStock = officeStock,
                        previousOfficeStock = previousOfficeStock,
                        updateType = type,
                        onItemDecrementClicked = onItemDecrementClicked,
                        onItemIncrementClicked = onItemIncrementClicked,
                        onAmountManuallyTyped = onAmountManuallyTyped,
                        onUpdateSuppliesClicked = onUpdateSuppliesClicked,
                    )
                }

                // A missing previous snapshot becomes an empty list for initialSupplies, but
                // suppliesChanged still gets the raw null. For example, current counts [2] with no
                // previous stock gives [2] != null, so the update action is enabled.
                PpeScreenType.INDIVIDUAL -> {
                    PpeSupplyStockList(
                        modifier = modifier,
                        supplyType = PpeSupplyType.USER,
                        supplies = stock?.supplies,
                        initialSupplies = previousStock?.supplies.orEmpty(),
                        showBanner = type == UpdateSuccessBannerType.INDIVIDUAL,
                        enabled = suppliesChanged(Pair(stock?.supplies, previousStock?.supplies)),
                        time = stock?.lastUpdatedAt,
                        onItemDecrementClicked = { id -> onItemDecrementClicked(id, PpeSupplyType.USER) },
                        onItemIncrementClicked = { id -> onItemIncrementClicked(id, PpeSupplyType.USER) },
                        onAmountManuallyTyped = onAmountManuallyTyped,
                        onUpdateClicked = onUpdateSuppliesClicked,
                    )
                }

                // Mirrors the INDIVIDUAL branch with office data; the banner shows only when the
                // success type is OFFICE, so a user update never lights it here.
                PpeScreenType.OFFICE -> {
                    PpeSupplyStockList(
                        modifier = modifier,
                        supplyType = PpeSupplyType.OFFICE,
                        supplies = officeStock?.supplies,
                        initialSupplies = previousOfficeStock?.supplies.orEmpty(),
                        showBanner = type == UpdateSuccessBannerType.OFFICE,
                        enabled = suppliesChanged(Pair(officeStock?.supplies, previousOfficeStock?.supplies)),
                        time = officeStock?.lastUpdatedAt,
                        onItemDecrementClicked = { id -> onItemDecrementClicked(id, PpeSupplyType.OFFICE) },
                        onItemIncrementClicked = { id -> onItemIncrementClicked(id, PpeSupplyType.OFFICE) },
                        onAmountManuallyTyped = onAmountManuallyTyped,
                        onUpdateClicked = onUpdateSuppliesClicked,
                    )
                }
            }
        } else {
            // Without WRITE permission nothing is drawn until user stock arrives. Office stock is
            // never shown on this path, even if it is supplied.
            stock?.let {
                PpeSupplyStockList(
                    modifier = modifier,
                    supplyType = PpeSupplyType.USER,
                    supplies = it.supplies,
                    initialSupplies = previousStock?.supplies.orEmpty(),
                    showBanner = type == UpdateSuccessBannerType.INDIVIDUAL,
                    enabled = suppliesChanged(Pair(stock?.supplies, previousStock?.supplies)),
                    time = stock?.lastUpdatedAt,
                    onItemDecrementClicked = { id -> onItemDecrementClicked(id, PpeSupplyType.USER) },
                    onItemIncrementClicked = { id -> onItemIncrementClicked(id, PpeSupplyType.USER) },
                    onAmountManuallyTyped = onAmountManuallyTyped,
                    onUpdateClicked = onUpdateSuppliesClicked,
                )
            }
        }
    }
}

@ExperimentalFoundationApi
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PpeSuppliesViewPager(
    userStock: PpeStock?,
    previousUserStock: PpeStock?,
    officeStock: PpeStock?,
    previousOfficeStock: PpeStock?,
    updateType: UpdateSuccessBannerType?,
    onItemDecrementClicked: (id: String, type: PpeSupplyType) -> Unit,
    onItemIncrementClicked: (id: String, type: PpeSupplyType) -> Unit,
    onAmountManuallyTyped: (id: String, type: PpeSupplyType, amount: String) -> Unit,
    onUpdateSuppliesClicked: (type: PpeSupplyType) -> Unit,
) {
    // The page count follows the number of PpeSupplyType entries, but the pager body handles only
    // pages 0 and 1, and any further page would render empty. Tabs are labelled in entries order
    // while pages hard-code USER for 0 and OFFICE for 1, so the two orders must match.
    val pagerState = rememberPagerState(pageCount = { PpeSupplyType.entries.size })
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The colour resource is resolved once and kept across recompositions instead of being looked
    // up on every frame.
    val selectedColor =
            remember { Color(ContextCompat.getColor(context, R.color.pcom_green)) }

    Column(modifier = Modifier.background(Color.White)) {
        // The divider is drawn first and aligned to the bottom. The tab row on top has a
        // transparent background, so the divider stays visible as a baseline under the indicator.
        Box(contentAlignment = Alignment.TopStart) {
            Divider(
                color = ColorPalette.ice,
                thickness = 1.dp,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

            // selectedTabIndex follows the pager's currentPage, so swiping a page also moves the
            // highlighted tab.
            TabRow(
                backgroundColor = Color.Transparent,
                selectedTabIndex = pagerState.currentPage,
                indicator = {
                        tabPositions ->
                    TabRowDefaults.Indicator(
                        color = selectedColor,
                        modifier =
                                with(TabRowDefaults) {
                                    // tabPositions has one entry per tab, so indexing it by
                                    // currentPage stays in range as long as the page count equals
                                    // the number of entries.
                                    Modifier.tabIndicatorOffset(
                                        tabPositions[pagerState.currentPage]
                                    )
                                }
                    )
                },
                tabs = {
                    PpeSupplyType.entries.forEachIndexed { index, ppeSupplyType ->
                        val nonSelectedColor =
                            Color(ContextCompat.getColor(context, R.color.pcom_green))

                        // animateScrollToPage suspends, so it runs in the remembered scope. The
                        // tab highlight changes only when the pager's currentPage updates, not on
                        // the click itself. The label is the raw enum name. An unselected label
                        // uses Color.Unspecified and falls back to the colour Tab provides.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = {
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            },
                            selectedContentColor = nonSelectedColor,
                            text = {
                                Text(
                                    text = ppeSupplyType.name,
                                    color = if (pagerState.currentPage == index) selectedColor else Color.Unspecified
                                )
                            }
                        )
                    }
                }
            )
        }

        // weight(1f) gives the pager all the height left between the tab row and the bottom
        // spacer.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            when (page) {
                0 -> {
                    PpeSupplyStockList(
                        supplyType = PpeSupplyType.USER,
                        supplies = userStock?.supplies,
                        initialSupplies = previousUserStock?.supplies.orEmpty(),
                        showBanner = updateType == UpdateSuccessBannerType.INDIVIDUAL,
                        enabled = suppliesChanged(Pair(userStock?.supplies, previousUserStock?.supplies)),
                        time = userStock?.lastUpdatedAt,
                        onItemDecrementClicked = { id -> onItemDecrementClicked(id, PpeSupplyType.USER) },
                        onItemIncrementClicked = { id -> onItemIncrementClicked(id, PpeSupplyType.USER) },
                        onAmountManuallyTyped = onAmountManuallyTyped,
                        onUpdateClicked = onUpdateSuppliesClicked,
                    )
                }

                1 -> {
                    PpeSupplyStockList(
                        supplyType = PpeSupplyType.OFFICE,
                        supplies = officeStock?.supplies,
                        initialSupplies = previousOfficeStock?.supplies.orEmpty(),
                        showBanner = updateType == UpdateSuccessBannerType.OFFICE,
                        enabled = suppliesChanged(Pair(officeStock?.supplies, previousOfficeStock?.supplies)),
                        time = officeStock?.lastUpdatedAt,
                        onItemDecrementClicked = { id -> onItemDecrementClicked(id, PpeSupplyType.OFFICE) },
                        onItemIncrementClicked = { id -> onItemIncrementClicked(id, PpeSupplyType.OFFICE) },
                        onAmountManuallyTyped = onAmountManuallyTyped,
                        onUpdateClicked = onUpdateSuppliesClicked,
                    )
                }
            }
        }

        // The spacer is as tall as the navigation bar inset and painted black, so the list ends
        // above the system navigation bar.
        Spacer(
            modifier =
                    Modifier.fillMaxWidth()
                            .windowInsetsBottomHeight(WindowInsets.navigationBars)
                            .background(Color.Black)
        )
    }
}

// True when the counts of the first list differ from those of the second;
// false when the first list is missing or any of its counts is null.
fun suppliesChanged(pair: Pair<List<PpeSupply>?, List<PpeSupply>?>): Boolean {
    // prevSup holds the counts of the first, current list despite its name. Counts are compared by
    // position only and ids are ignored, so swapping two items with different counts reports a
    // change. For example, current [2,3] against previous [2,4] gives true, [2,3] against [2,3]
    // gives false, and [2,3] against a missing previous list gives true.
    return pair.first?.let { supplies1 ->
        val prevSup = supplies1.map { it.count }
        val supplies = pair.second?.map { it.count }
        // Only the first list is checked for nulls. Nulls in the second list are simply compared
        // as values, so [1] against [null] still returns true.
        if (prevSup.isNotEmpty() && prevSup.any { it == null }) return false

        prevSup != supplies
    } ?: false
}
