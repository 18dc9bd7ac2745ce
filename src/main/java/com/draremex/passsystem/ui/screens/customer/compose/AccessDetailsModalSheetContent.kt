/*
 * Builds the body of an access-details bottom sheet: a header with a tinted icon, a title and a
 * close button, then the caller's details text centred below. The only interaction is the close
 * icon, which sends DismissAction to the supplied BottomSheetController, so the controller decides
 * what dismissal does. The preview hosts this content in ModalBottomSheet with a no-op controller,
 * so taps there have no effect.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.BottomSheetAction
import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.ModalBottomSheet
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

@Preview(
    name = "Access Details bottom sheet",
    group = "Bottom sheet",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xffffff
)
@Composable
fun AccessDetailsModalSheetContent_Preview() {

    // Starting in Expanded makes the preview render the sheet already open instead of hidden.
    val sheetState =
        ModalBottomSheetState(
            ModalBottomSheetValue.Expanded
        )

    ModalBottomSheet(
        sheetState = sheetState,
        sheetContent = {
            AccessDetailsModalSheetContent(
                details = stringResource(id = R.string.enter_a_reason_for_obtaining_access),
                bottomSheetController = object : BottomSheetController {
                    // Preview only; actions are ignored.
                    override fun onAction(action: BottomSheetAction) {
                    }
                }
            )
        },
        backgroundBox = { },
        sheetPadding = PaddingValues(bottom = 48.dp)
    )
}

@Composable
fun AccessDetailsModalSheetContent(
    details: String,
    bottomSheetController: BottomSheetController
) {
    // The spacers at the top and bottom give 10dp above the header and 10dp below the details
    // text.
    Column(
        verticalArrangement = Arrangement.Top
    ) {

        Spacer(modifier = Modifier.height(10.dp))

        // The title row and the close icon share one full-width Box, so the title is centred on
        // the whole width and not on the space left of the icon.
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon uses the same primary_green tint as the title, and its content
                // description reuses the title string.
                Image(
                    painter = painterResource(id = com.draremex.passsystem.R.drawable.icon_menu),
                    contentDescription = stringResource(R.string.access_details),
                    colorFilter = ColorFilter.tint(color = colorResource(id = com.draremex.passsystem.R.color.primary_green))
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(R.string.access_details),
                    style = TextStyle(
                        color = colorResource(id = com.draremex.passsystem.R.color.primary_green),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontStyle = FontStyle.Normal,
                        fontFamily = AppFontFamily,
                        lineHeight = 24.sp
                    )
                )
            }

            // The whole close image is clickable, and it is the only clickable element in this
            // content.
            Image(
                painter = painterResource(
                    id = com.draremex.passsystem.R.drawable.ic_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // This only reports the action, and hiding the sheet is left to the
                        // controller's implementation.
                        bottomSheetController.onAction(BottomSheetAction.DismissAction)
                    },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The details string is shown exactly as passed, centred across the full width; an empty
        // string still keeps the 16dp and 10dp spacing around it.
        Text(
            text = details,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFontFamily,
                lineHeight = 24.sp
            )
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
}
