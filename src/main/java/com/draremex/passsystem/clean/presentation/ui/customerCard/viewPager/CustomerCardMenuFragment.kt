/*
 * Shows the customer card's menu page as a Compose grid of tile buttons inside a fragment.
 * buildArgumentsBundle stores the page names in the fragment's arguments, and this must happen
 * before the fragment creates its view. onCreateView then turns those names back into
 * CustomerDetailsMenuItem values and hands them to MenuGrid, which draws one MenuItem tile per
 * entry. A tile click is mapped by name onto the other CustomerDetailsMenuItem type and sent to
 * the activity-scoped view model. Tile titles come from string resources, except ACTIONS, which
 * uses the configurable tasks term.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.viewPager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Lays tiles out in list order; GridCells.Adaptive(114.dp) fits as many columns of at least 114dp
 * as the width allows, so a 360dp width gives 3 columns (360 / 114 = 3.15, rounded down).
 */
@Composable
fun MenuGrid(
    menuItems: List<CustomerDetailsMenuItem>,
    menuClickHandler: (CustomerDetailsMenuItem) -> Unit,
    modifier: Modifier = Modifier,
    customisedTerms: CustomisedTermsEntity,
) {
    Row(
        modifier = modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start
    ) {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(114.dp),
            modifier = modifier
        ) {
            // The index is unused; each click passes the tapped item itself to menuClickHandler.
            itemsIndexed(menuItems) { _, item ->
                MenuItem(
                    onClick = { menuClickHandler(item) },
                    menuItem = item,
                    customisedTerms = customisedTerms
                )
            }
        }
    }
}

/**
 * Preview-only grid of nine sample pages with a no-op click handler.
 */
@Preview(showBackground = true)
@Composable
fun MenuGridPreview() {
    MenuGrid(
        menuItems = listOf(
            CustomerDetailsMenuItem.VISITS,
            CustomerDetailsMenuItem.MAR_CHART,
            CustomerDetailsMenuItem.ABOUT_ME,
            CustomerDetailsMenuItem.DETAILS,
            CustomerDetailsMenuItem.CARE_PACKAGE,
            CustomerDetailsMenuItem.COMMUNICATION,
            CustomerDetailsMenuItem.DOCUMENTS,
            CustomerDetailsMenuItem.MEDICAL_HISTORY,
            CustomerDetailsMenuItem.OPEN_PASS,
        ),
        menuClickHandler = {

        },
        customisedTerms = CustomisedTermsEntity.getDefault(true)
    )
}

/**
 * One tile: the item's background colour resource, its icon above, and its title clipped to a
 * single line with an ellipsis; the null default contentDescription leaves the icon without an
 * accessibility label.
 */
@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    menuItem: CustomerDetailsMenuItem,
    contentDescription: String? = null,
    customisedTerms: CustomisedTermsEntity,
) {
    // Padding comes before the size modifiers, so the visible button is 98x112dp inside a
    // 114x128dp footprint; the 114dp width equals the grid's adaptive minimum column width.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(8.dp)
            .width(98.dp)
            .height(112.dp),
        shape = RoundedCornerShape(size = 10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(menuItem.backGroundColor),
        )
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(menuItem.icon),
                contentDescription = contentDescription
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = getMenuTitle(menuItem, customisedTerms),
                modifier = Modifier
                    .wrapContentSize(),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                letterSpacing = 0.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MenuItemPreview() {
    MenuItem(
        onClick = {

        },
        menuItem = CustomerDetailsMenuItem.CARE_PACKAGE,
        customisedTerms = CustomisedTermsEntity.getDefault(true)
    )
}

// Returns null when no context is available (e.g. the fragment is not attached).
fun Fragment.contentView(
    compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    context: Context? = this.context,
    content: @Composable () -> Unit
) : ComposeView? {
    // A ComposeView is built only when a context exists; by default its composition is disposed
    // when the view is detached from the window.
    return context?.let {
        ComposeView(it).apply {
            setViewCompositionStrategy(compositionStrategy)
            setContent(content)
        }
    }
}

@Composable
fun getMenuTitle(menuItem: CustomerDetailsMenuItem, customisedTerms: CustomisedTermsEntity): String {
    // ACTIONS shows the customised tasks term rather than a fixed resource string, so its label
    // can vary with CustomisedTermsEntity.
    if(menuItem == CustomerDetailsMenuItem.ACTIONS) {
        return customisedTerms.tasks
    } else {
        return stringResource(menuItem.title)
    }
}

/**
 * MENU page of the customer card: the grid of the card's pages; a click selects that page through
 * the activity's CustomerCardMenuViewModel.
 */
class CustomerCardMenuFragment : BaseFragment() {

    /**
     * Scoped to the activity through Koin, so this fragment shares one view model instance with
     * the hosting activity.
     */
    private val menuViewModel: CustomerCardMenuViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = contentView {
        // requireArguments throws if no bundle was set; a missing key gives an empty list and an
        // empty grid. valueOf throws IllegalArgumentException for any stored name that is not a
        // constant of this package's enum.
        val menuItems = requireArguments().getStringArrayList(KEY_MENU_ITEMS).orEmpty()
            .map { CustomerDetailsMenuItem.valueOf(it) }
        MenuGrid(
            menuItems = menuItems,
            menuClickHandler = {
                menuViewModel.selectItem(
                    com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem.valueOf(it.name)
                )
            },
            customisedTerms = customisedTerms
        )
    }

    companion object {
        private const val KEY_MENU_ITEMS = "menuItems"

        /** The menu lists the given pages (the MENU page itself excluded). */
        fun buildArgumentsBundle(
            items: List<com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem>,
            customerBid: String,
            isPending: Boolean
        ) = Bundle().apply {
            // Stores names rather than enum values so onCreateView can rebuild them with valueOf;
            // MENU is matched by name, so [MENU, VISITS, DOCUMENTS] is stored as ["VISITS",
            // "DOCUMENTS"].
            putStringArrayList(
                KEY_MENU_ITEMS,
                ArrayList(items.filter { it.name != CustomerDetailsMenuItem.MENU.name }.map { it.name })
            )
            // customerBid and isPending go under literal keys and are not read anywhere in this
            // file.
            putString("customerBid", customerBid)
            putBoolean("isPending", isPending)
        }
    }
}
