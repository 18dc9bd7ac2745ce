/*
 * Invoking the object inside a row draws the badged column for the item. The RowScope argument is
 * not used, so the content gets no row weight or alignment from here. The title comes from
 * getMenuTitle.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.widgets.BadgeStyle
import com.draremex.passsystem.ui.widgets.ItemWithBadge

/**
 * Draws one menu entry as an icon over its title, with a numeric badge from item.unreadCount.
 */
class MenuItemButtonContent(
    val item: CustomerDetailsMenuItem,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The badge count is passed through unchanged. Whether a count of zero shows a badge is
        // decided by BadgeStyle.Number and ItemWithBadge, not here.
        ItemWithBadge(
            badgeStyle = BadgeStyle.Number(
                textSize = 14.dp,
                itemCount = item.unreadCount
            )
        ) {
            // Center arrangement and horizontal centering place the icon, the gap and the title in
            // the middle of the column.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and the title text carries the meaning.
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.height(8.dp))
                // softWrap false together with maxLines 1 keeps a long title on one line.
                // TextOverflow.Ellipsis then shortens it with an ellipsis instead of clipping it.
                Text(
                    text = getMenuTitle(item),
                    modifier = Modifier.wrapContentSize(),
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypographyDefaults.fontFamily,
                    letterSpacing = 0.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
