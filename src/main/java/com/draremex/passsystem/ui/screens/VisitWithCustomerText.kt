/*
 * Two composables draw a line naming a customer, built as an AnnotatedString with light (W300)
 * connecting words and a heavy (W800) customer name. Each one replaces the accessibility
 * description with a plain sentence, so a screen reader reads one phrase instead of the styled
 * text and any line break. TaggedInWithCustomer sets the description inline. VisitNameWithCustomer
 * builds it with ContentDescriptionSetter.
 */
package com.draremex.passsystem.ui.screens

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

@Composable
fun TaggedInWithCustomer(customerName: String, style: TextStyle, newline: Boolean) {
    val txtName = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.W300)) {
            append("Tagged in")
            // When newline is true the text reads "Tagged in", a line break, then "with" and the
            // name. Otherwise it all sits on one line.
            if(newline) {
                append("\n")
            } else {
                append(" ")
            }
            append("with ")
        }
        withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
            append(customerName)
        }
    }
    Text(
        txtName,
        modifier = Modifier.semantics {
            contentDescription = "Tagged in with $customerName"
        },
        style = style
    )
}

@Composable
fun VisitNameWithCustomer(
    modifier: Modifier = Modifier,
    visitName: String,
    customerName: String,
    style: TextStyle,
    breakLine: Boolean = false
) {
    val txtName = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
            append(visitName)
        }
        withStyle(SpanStyle(fontWeight = FontWeight.W300)) {
            // The space or line break before "with" keeps the bold visit name apart from it.
            if(breakLine) {
                append("\nwith ")
            } else {
                append(" with ")
            }
        }
        withStyle(SpanStyle(fontWeight = FontWeight.W800)) {
            append(customerName)
        }
    }
    // The caller's modifier comes first and the semantics are chained after it. Variant 0 makes
    // the description read as the visit name, "with", then the customer name.
    Text(
        txtName,
        modifier = modifier.then(
            Modifier.semantics(
                properties = ContentDescriptionSetter(
                    first = visitName,
                    second = customerName,
                    variant = 0
                )
            )
        ),
        style = style
    )
}
