/*
 * Renders customer-detail menu entries as a tiled grid of coloured buttons, each showing an icon
 * over a one-line title. MenuGrid places the entries in a lazy grid and passes the tapped entry
 * back through its callback. MenuItem builds each button from the entry's colour and icon
 * resources. getMenuTitle supplies the label: two entries take their wording from the customised
 * terms in the current composition, and all others take it from a string resource.
 */
package com.draremex.passsystem.ui.screens.customer.compose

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 *
 * Grid view that shows list of [CustomerDetailsMenuItem]
 * Each menu item is shown as a [MenuItem]
 * @param menuItems is list of [CustomerDetailsMenuItem] represents the menus to show in the view
 * @param menuClickHandler call back to communicate on menu item click
 * @param modifier [modifier] for composable view
 *
 * */
@Composable
fun MenuGrid(
    menuItems: List<CustomerDetailsMenuItem>,
    menuClickHandler: (menuItem: CustomerDetailsMenuItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start
    ) {
        // Adaptive cells fit as many columns of at least 114dp as the width allows and share any
        // leftover space among them. For example, a 360dp width gives 3 columns of 120dp each.
        // 114dp equals one MenuItem's outer width: 98dp plus 8dp of padding on each side.
        LazyVerticalGrid(columns = GridCells.Adaptive(minSize = 114.dp), modifier = modifier){

            // The index is ignored. Each cell's lambda captures its own item, so the handler
            // receives exactly the entry that was tapped.
            itemsIndexed(menuItems) { _, item ->
                MenuItem(
                    onClick = { menuClickHandler(item) },
                    menuItem = item
                )
            }
        }
    }
}

@Preview(
    showSystemUi = true,
    showBackground = true,
    group = "Tiled Grid Menu",
    name = "Grid Menu"
)
@Composable
fun MenuGridPreview() {
    // Previews every CustomerDetailsMenuItem value in declaration order.
    MenuGrid(
        menuClickHandler = { },
        menuItems = CustomerDetailsMenuItem.values().toList()
    )

}

/**
 * Menu item Rounded
 * */
@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    menuItem: CustomerDetailsMenuItem,
    contentDescription: String? = null
) {
    // The padding comes before the size in the chain, so each button takes up 114dp by 128dp in
    // total, with 98dp by 112dp of visible surface.
    Button(
        shape = RoundedCornerShape(10.dp),
        onClick = onClick,
        modifier = modifier
            .padding(8.dp)
            .width(98.dp)
            .height(112.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(menuItem.backGroundColor))
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // contentDescription defaults to null, which marks the icon as decorative for
            // accessibility services unless a caller passes a description.
            Image(
                painter = painterResource(menuItem.icon),
                contentDescription = contentDescription,
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(8.dp))
            // With softWrap off and a single line allowed, a title wider than the button is cut
            // off with an ellipsis rather than wrapping.
            Text(
                text = getMenuTitle(menuItem),
                modifier = Modifier.wrapContentSize(),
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

@Composable
fun getMenuTitle(menuItem: CustomerDetailsMenuItem): String {
    // Reading the CompositionLocal ties this title to whatever terms the surrounding composition
    // provides, so the label recomposes when those terms change.
    val customisedTerms = LocalCustomisedTerms.current
    // ACTIONS and VISITS use the configurable terms. Every other entry resolves its title resource
    // id.
    return when (menuItem) {
        CustomerDetailsMenuItem.ACTIONS -> customisedTerms.tasks
        CustomerDetailsMenuItem.VISITS -> customisedTerms.visits
        else -> stringResource(menuItem.title)
    }
}
