/*
 * Shows an alert dialog with a title, an instruction text with bold spans, an optional QR bitmap
 * and a clickable text, composed only while showDialog.value is true. The caller owns showDialog,
 * and this code only clears it from the clickable text's click. The logger records each appearance
 * of the dialog and each click of that text. When bitmap is null, the image row is left out but
 * both 20.dp spacers stay, so the clickable text sits 40.dp below the body.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import java.util.Locale
import com.draremex.passsystem.ui.ui.theme.AppFontFamily as appFontFamily
import com.draremex.passsystem.R

@Composable
fun QrCodeDialog(showDialog: MutableState<Boolean>, bitmap: Bitmap?, logger: UserJourneyLogger) {
    // When this turns false, the dialog and its LaunchedEffect leave the composition, so showing
    // it again logs another appearance.
    if (showDialog.value) {
        // This runs once each time the dialog enters the composition, not on every recomposition
        // while the dialog is visible.
        LaunchedEffect(Unit) {
            logger.logDialogShown("Scan QR code")
        }

        // onDismissRequest does nothing, so a back press or a tap outside leaves the dialog open,
        // and confirmButton adds no button.
        AlertDialog(
            modifier = Modifier.padding(20.dp),
            onDismissRequest = {},
            confirmButton = {},
            title = { Title() },
            text = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Body()
                        Spacer(modifier = Modifier.height(20.dp))
                        bitmap?.let { QrCode(it) }
                        Spacer(modifier = Modifier.height(20.dp))
                        Modifier.align(Alignment.CenterHorizontally)
                            .let { Close(it, logger) { showDialog.value = false } }
                    }
                )
            },
            shape = RoundedCornerShape(10.dp)
        )
    }
}

@Composable
fun Title() {
    // The title uses fixed black 18.sp text rather than a theme colour, so it stays black whatever
    // the app theme is.
    Text(
        text = stringResource(2131953714),
        style = TextStyle(
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = appFontFamily,
            lineHeight = 24.sp
        )
    )
}

@Composable
fun Close(modifier: Modifier, logger: UserJourneyLogger, onClose: () -> Unit) {
    // The original-case string is used for the accessibility description and the log, while only
    // the displayed text is uppercased.
    val text = stringResource(R.string.qr_code)
    // Locale.ROOT keeps the uppercasing the same on every device locale, for example turning "i"
    // into "I" even under Turkish rules.
    Text(
        text = text.uppercase(Locale.ROOT),
        modifier = modifier.then(
            Modifier
                .semantics { contentDescription = text }
                .clickable {
                    // The selection is logged before onClose runs, so it is recorded before the
                    // state change removes the dialog.
                    logger.logSelection(text)
                    onClose()
                }
        ),
        style = TextStyle(
            color = colorResource(R.color.color_purple_rounded_button_container_color),
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = appFontFamily,
            lineHeight = 20.sp
        )
    )
}

@Composable
fun Body() {
    // The same resource is shown in bold at two places within the surrounding text.
    val text = buildAnnotatedString {
        append(stringResource(2131951747))
        // Only text appended inside this block gets weight W800, and the text appended after it
        // returns to the body style's weight.
        withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
            append(stringResource(2131953745))
        }
        append(stringResource(2131953980))
        withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
            append(stringResource(2131953745))
        }
        append(stringResource(2131951748))
    }
    // copy keeps every attribute of MfaStyles.bodyStyle and changes only the colour to black.
    Text(
        text = text,
        style = MfaStyles.bodyStyle.copy(color = Color.Black)
    )
}

@Composable
fun QrCode(bitmap: Bitmap) {
    // The full-width row with centred arrangement centres the bitmap horizontally, whatever its
    // pixel width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // A null contentDescription gives the image no accessibility label, so screen readers skip
        // it.
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null)
    }
}
