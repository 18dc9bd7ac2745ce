/*
 * Shows the customer-mismatch message as a single Text. The message is a string resource with the
 * customer term from CustomisedTermsEntity inserted, so the wording follows the customised terms.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

@Composable
fun CustomerMismatchDialogContent(
    terms: CustomisedTermsEntity
) {
    // terms.customer fills the resource's format placeholder, so a customer term of "Client"
    // appears in place of the usual word in the message.
    val s = stringResource(R.string.verifyBarcodeCustomerMismatch, terms.customer)

    // Colour, size, weight and line height are fixed here. Only the font family comes from
    // AppTypographyDefaults.
    Text(
        text = s,
        style = TextStyle(
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            fontStyle = FontStyle.Normal,
            fontFamily = AppTypographyDefaults.fontFamily,
            lineHeight = 24.sp,
        )
    )
}
