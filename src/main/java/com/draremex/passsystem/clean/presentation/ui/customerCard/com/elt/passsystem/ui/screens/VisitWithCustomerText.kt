/*
 * Builds one Text per call from an annotated string in which names are bold (W800) and the joining
 * words are light (W300). Spans show in the order they are appended. Each function also sets a
 * screen-reader description that always joins the words with a single space, whatever the
 * line-break flag says.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * Наименование посещения и клиента
 */
@Composable
fun VisitNameWithCustomer(
    modifier: Modifier = Modifier,
    visitName: String,
    customerName: String,
    style: TextStyle,
    breakLineAfterVisit: Boolean = false
) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(visitName)
            }
            withStyle(style = SpanStyle(fontWeight = FontWeight.W300)) {
                // With the flag set, "Yoga" and "Ann" render as "Yoga" on one line and "with Ann"
                // on the next, because the newline replaces the leading space.
                append(if (breakLineAfterVisit) "\nwith " else " with ")
            }
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(customerName)
            }
        },
        modifier = modifier.then(Modifier.semantics {
            // The break flag is ignored here, so a screen reader still hears "Yoga with Ann".
            contentDescription = "$visitName with $customerName"
        }),
        style = style
    )
}

/**
 * Метка «Tagged in with» с именем клиента
 */
@Composable
fun TaggedInWithCustomer(
    customerName: String,
    style: TextStyle,
    breakLineAfterTagIn: Boolean = false
) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.W300)) {
                // The break splits "Tagged in" from "with", so the customer name follows "with "
                // on the second line.
                append(if (breakLineAfterTagIn) "Tagged in\nwith " else "Tagged in with ")
            }
            withStyle(style = SpanStyle(fontWeight = FontWeight.W800)) {
                append(customerName)
            }
        },
        modifier = Modifier.semantics {
            contentDescription = "Tagged in with $customerName"
        },
        style = style
    )
}
