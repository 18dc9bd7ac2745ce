/*
 * Lays out customer menu items as tappable tiles in an adaptive grid on a white background.
 * MenuGrid turns each tile click into a menuClickHandler call with that item. MenuItem sizes each
 * button, colours it from the item's background colour resource and hands its inside to
 * MenuItemButtonContent. getMenuTitle supplies the tile label.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.items
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms

@Composable
fun MenuGrid(
    menuItems: List<CustomerDetailsMenuItem>,
    menuClickHandler: (CustomerDetailsMenuItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to the grid only; the Row always fills the available space.
    Row(
        modifier = Modifier.fillMaxSize().background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Adaptive(114.dp) fits as many columns as possible at a minimum of 114dp each, which
        // matches a tile's 98dp width plus 8dp padding per side; for example, a 360dp width gives
        // three columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(114.dp),
            modifier = modifier,
            content = {
                items(menuItems) { item -> MenuItem(onClick = { menuClickHandler(item) }, item = item) }
            }
        )
    }
}

@Composable
fun MenuItem(onClick: () -> Unit, item: CustomerDetailsMenuItem, modifier: Modifier = Modifier) {

    // Padding is applied before the fixed size, so each tile occupies 114 by 128dp including its
    // margin.
    Button(
        onClick = onClick,
        modifier = (modifier.padding(8.dp).width(98.dp).height(112.dp)),
        elevation = null,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(item.backGroundColor)),
        content = { MenuItemButtonContent(item)(this) }
    )
}

@Composable
fun getMenuTitle(menuItem: CustomerDetailsMenuItem): String {
    val customisedTerms = LocalCustomisedTerms.current

    // Actions and visits use the customer's own terminology
    return when (menuItem) {
        CustomerDetailsMenuItem.ACTIONS ->
            customisedTerms.tasks
        CustomerDetailsMenuItem.VISITS ->
            customisedTerms.visits
        else ->
            stringResource(menuItem.title)
    }
}
