/*
 * Shows an alert dialog whose title is drawn by CustomerMismatchDialogContent and whose body
 * formats customerName into a string resource, followed by an uppercase text action that calls
 * onClick. When the dialog enters composition it logs, through the logger, that it was shown. The
 * dialog has no confirm button and an empty dismiss handler, so back presses and outside taps
 * leave it on screen. The caller must stop composing it to hide it.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import java.util.Locale
import com.draremex.passsystem.ui.widgets.VerticalSpacer
import com.draremex.passsystem.ui.widgets.addSpacer

@Composable
fun CustomerMismatchDialog(
    customerName : String,
    logger : UserJourneyLogger,
    modifier: Modifier,
    onClick: () -> Unit = {}) {
    // Reads the terms from a composition local so the title can use values provided higher up the
    // tree.
    val custom = LocalCustomisedTerms.current
    // Runs once each time the dialog enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        logger.logDialogShown("Customer MisMatch Dialog")
    }
    AlertDialog(onDismissRequest = {

    }, title = {
        Column(horizontalAlignment = Alignment.Start) { CustomerMismatchDialogContent(custom) }
    },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The string resource takes customerName as its format argument, so the name is
                // placed by the localized text rather than by concatenation.
                Text(stringResource(R.string.aO_Scan_mis_match_text,customerName), style = TextStyle(fontSize = 16.sp,
                    fontWeight = FontWeight.W300,
                    fontStyle = FontStyle.Normal,
                    fontFamily = AppTypographyDefaults.fontFamily,
                    lineHeight = 24.sp))
                addSpacer(20, Modifier)
                // The same localized text becomes the accessibility description, so screen readers
                // get the normal-case wording rather than the uppercased label.
                val text = stringResource(id = R.string.New_User_copy_To_Clipboard_button_text)
                // Locale.ROOT keeps the uppercasing independent of the device locale; for example,
                // Turkish rules would otherwise change how the letter i is capitalised.
                Text(text = text.uppercase(Locale.ROOT),
                    modifier = modifier
                        .semantics {
                            contentDescription = text
                        }
                        .clickable {
                            onClick()
                        }
                        .align(Alignment.End),
                    style = TextStyle(fontSize = 14.sp,
                        color = colorResource(R.color.app_new_blue),
                        fontWeight = FontWeight.W500,
                        fontStyle = FontStyle.Normal,
                        fontFamily = AppTypographyDefaults.fontFamily,
                        lineHeight = 20.sp))
            }
        },
        modifier = modifier.padding(20.dp),
        confirmButton = {},
        shape = RoundedCornerShape(10.dp)
    )
}
