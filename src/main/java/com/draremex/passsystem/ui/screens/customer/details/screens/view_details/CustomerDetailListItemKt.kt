/*
 * Draws one collapsible group of customer details: a tappable header with a rotating unfold icon
 * and the group title, and below it an animated list of rows made of an icon and text.
 * CustomerDetailListItem keeps the expanded flag in remembered state and hands it to GroupItem.
 * The header's click callback flips that flag, and the one flag drives both the icon rotation and
 * whether DetailListItems is shown. Rows marked clickable start their intent through the local
 * context when tapped.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat.startActivity
import com.draremex.passsystem.R
import app.theme.AppTypography
import app.theme.AppTypographyDefaults
import app.theme.ColorPalette
import com.draremex.passsystem.ui.widgets.addSpacer

/**
 * Stateless: draws header and rows from the expanded value passed in and only reports taps through
 * onClick, so the caller must own the flag and toggle it.
 */
@Composable
fun GroupItem(
    item: CustomerDetailGroup,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ExpandableHeader(
            onItemClick = onClick,
        ) {
            // Moves between 0 and 180 degrees over 500 ms each time expanded changes, so the
            // unfold icon points the other way while the group is open and turns back when it
            // closes.
            val rotation= animateFloatAsState(
                targetValue = if (expanded) 180f else 0f,
                animationSpec = tween(durationMillis = 500),
            )

            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.svg_unfold),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation.value)
            )

            // weight(1f) gives the title the header row's remaining width after the icon, and with
            // maxLines = 1 a long title is cut to a single line.
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(start = 32.dp)
                    .weight(1f),
                maxLines = 1,
                style = headerTextStyle
            )

        }

        // Rows are composed only while expanded, and their appearance and removal use
        // AnimatedVisibility's default transitions.
        AnimatedVisibility(
            visible = expanded,
        ) {
            DetailListItems(item.rows)
        }
    }
}

/**
 * Fixed 64 dp tall. It stacks three layers in drawing order: a gradient fill, a 2 dp shaded line
 * at the bottom edge, and the caller's content in a clickable row on top.
 */
@Composable
fun ExpandableHeader(
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    Box(
        modifier = modifier.height(64.dp)
    ) {
        // matchParentSize lets this fill layer take the Box's size without changing how the Box is
        // measured.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFFF5F5F6),
                            Color(0xFFFBFBFB)
                        )
                    )
                )
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x40CCCCCC),
                            Color(0x50CCCCCC),
                            Color(0x60CCCCCC)
                        )
                    )
                )
        )



        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // fillMaxSize makes the whole header area the tap target, not just the icon and title.
            // Because padding comes after clickable, the 16 dp start inset also responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onItemClick() }
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content()
            }
        }


    }
}

/**
 * Lays out the rows top to bottom, 16 dp apart, with a shaded strip over the bottom edge that
 * marks the end of the group.
 */
@Composable
fun DetailListItems(
    list: List<CustomerDetailRow>,
) {
    val context = LocalContext.current
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 32.dp,
                    top = 8.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            for (item in list) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.Top,
                ) {

                   // A row with no icon gets a 24 dp spacer in its place, so its text lines up
                   // with the text of rows that have icons.
                   if(item.iconRes!=null){
                       Icon(painter = painterResource(id = item.iconRes),
                           contentDescription = null,
                           modifier = Modifier.size(24.dp),
                           tint = ColorPalette.blueGrey,
                       )
                   }else{
                       addSpacer(24, Modifier)
                   }




                    // Only rows with clickable set get a click handler. A clickable row whose
                    // intent is null still reacts to the tap but starts nothing.
                    val modifier = if (item.clickable) {
                        Modifier.clickable { item.intent?.let { startActivity(context, it, null) } }
                    } else {
                        Modifier
                    }
                    Text(
                        text = item.text,
                        modifier = Modifier.then(modifier),
                        style = AppTypography().regular.copy(fontSize = 24.sp)
                    )

                }
            }
        }

        // Declared after the column inside the Box, so it is drawn over the bottom padding of the
        // list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x80CCCCCC),
                            Color(0x60CCCCCC),
                            Color(0x40CCCCCC),
                            Color(0x20CCCCCC)
                        )
                    )
                )
        )
    }

}


@Composable
internal fun CustomerDetailListItem(item: CustomerDetailGroup) {
    // remember keeps the flag across recompositions, but it resets to false, collapsed, whenever
    // this item leaves composition and comes back.
    val expanded = remember { mutableStateOf(false) }
    GroupItem(item, expanded.value) {
        expanded.value = !expanded.value
    }
}

/**
 * Text style for group titles in the header: 20 sp, weight 500, charcoal.
 */
val headerTextStyle = TextStyle(
    fontSize = 20.sp,
    fontFamily = AppTypographyDefaults.fontFamily,
    fontWeight = FontWeight.W500,
    color = ColorPalette.charcoal
)
