/*
 * Renders the content of a bottom sheet that shows access details. The content is a header with a
 * tinted lock icon and title, a close icon, and below them the caller's details text. The
 * composable keeps no state of its own. Its only outside effect goes through the passed
 * BottomSheetController, which the close icon sets to Hidden, so whether the sheet is actually
 * shown is decided by whoever owns that controller.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState

/**
 * The details string is shown as given. If it is empty, the header and the spacers above and below
 * are still laid out, so the sheet keeps its height apart from the text line.
 */
@Composable
fun AccessDetailsModalSheetContent(
    details: String,
    bottomSheetController: BottomSheetController,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        // A Box lets the title row and the close icon share one line. The row is aligned to the
        // centre of the full width and the icon to the end, so the icon's width does not push the
        // title off centre.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon uses the title's string as its content description and the same colour
                // resource as the title, so the icon and title match in both look and
                // accessibility label.
                Image(
                    painter = painterResource(id = R.drawable.ic_locked_checked),
                    contentDescription = stringResource(id = R.string.access_details),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.color_2A8D52))
                )

                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.access_details),
                    style = TextStyle(
                        color = colorResource(id = R.color.color_2A8D52),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W800,
                        fontFamily = AppTypographyDefaults.fontFamily,
                        fontStyle = FontStyle.Normal,
                        lineHeight = 24.sp
                    )
                )
            }

            // The click only sets the controller's state to Hidden. Any animation or removal of
            // the sheet follows from how that state is observed elsewhere.
            Image(
                painter = painterResource(id = R.drawable.ic_close_bottomsheet),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = { bottomSheetController.setState(BottomSheetState.Hidden) })
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The text fills the full width, so TextAlign.Center centres it against the sheet rather
        // than against its own measured width. The light W300 weight sets it apart from the W800
        // title.
        Text(
            text = details,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W300,
                fontFamily = AppTypographyDefaults.fontFamily,
                fontStyle = FontStyle.Normal,
                lineHeight = 24.sp
            ),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}
