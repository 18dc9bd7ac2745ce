/*
 * Wraps any composable content in a Material 3 BadgedBox that shows the count from a
 * BadgeStyle.Number. The shown number is capped at maxItemCount, and the box's end padding widens
 * with the digit count so the badge has room. A count of zero or below draws no badge and adds no
 * end padding.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

@Composable
fun ItemWithBadge(
    badgeStyle: BadgeStyle.Number,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val max = badgeStyle.maxItemCount
    // For example, count 12 with max 9 gets 7.dp of end padding, and any count of 100 or more gets
    // 9.dp whatever max is.
    val count = badgeStyle.itemCount
    // Leave room at the end for the badge, wider for more digits
    val endPadding = when (count) {
        in 1..9 -> if (count > max) 6.dp else 4.dp
        in 10..99 -> if (count > max) 7.dp else 5.dp
        in 100..Int.MAX_VALUE -> 9.dp
        else -> 0.dp
    }
    // With max 99, a count of 150 shows "99+" and a count of 7 shows "7".
    val badgeContentText = if (count > max) "$max+" else count.toString()
    // Only a positive count fills the badge slot; otherwise the slot stays empty.
    val alignBadgeToEdge = (count > 0)
    BadgedBox(
        badge = {
            if (alignBadgeToEdge) {
                Badge(
                    containerColor = badgeStyle.badgeColor,
                    contentColor = badgeStyle.badgeTextColor
                ) {
                    // A null onClick becomes an empty handler, so the badge text is clickable
                    // either way.
                    Text(
                        modifier = Modifier.clickable(
                            onClick = onClick ?: {}
                        ),
                        text = badgeContentText,
                        style = TextStyle(
                            fontStyle = FontStyle.Normal,
                            fontSize = badgeStyle.textSize.value.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = AppTypographyDefaults.fontFamily
                        )
                    )
                }
            }
        },
        modifier = modifier
            .padding(start = 0.dp, top = 2.dp, end = endPadding, bottom = 0.dp)
            .background(badgeStyle.backgroundColor),
        content = {
            content()
        }
    )
}
