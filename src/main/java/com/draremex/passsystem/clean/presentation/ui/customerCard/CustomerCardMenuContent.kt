/*
 * Shows the menu header with the activity's last selected item and a badge for unread
 * communications. A grid menu click moves the drawer pager straight to the MENU page and hides the
 * overlay.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.customer.compose.MenuHeader

@Composable
fun CustomerCardMenuContent(
    activity: CustomerCardActivity,
    unReadCommunicationsCount: State<Int>
) {
    MenuHeader(
        menuItemSelected = activity.lastSelectedMenuItem,
        onGridMenuClick = remember(activity) { { selectMenuAndHideOverlay(activity) } },
        badgeCount = unReadCommunicationsCount.value
    )
}

private fun selectMenuAndHideOverlay(activity: CustomerCardActivity) {
    // The page index comes from the adapter rather than a constant, so the jump follows the
    // adapter's item order.
    activity.binding.drawerHeader.viewPager
        .setCurrentItem(
            activity.adapter.getItemPosition(CustomerDetailsMenuItem.MENU),
            /* smoothScroll = */ false
        )
    // overlay may be null; the safe call skips hiding it then.
    activity.binding.drawerHeader.overlay?.visibility = View.GONE
}
