/*
 * Wraps Material Text in a set of composables, one per text role, each pairing a fixed AppTheme
 * typography style with a default AppTheme colour and alignment that callers can override. Every
 * widget passes its text, modifier, colour and alignment straight through to Text, so changing how
 * a role looks means editing the matching AppTheme style rather than the call sites. Preview
 * functions render some of the widgets inside PassForCareTheme with padding and sample strings,
 * two of them on a set background colour. The dialog and top bar widgets default to centred text,
 * and most of the rest default to start alignment.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.ui.theme.AppTheme
import com.draremex.passsystem.ui.ui.theme.PassForCareTheme

/**
 * Each preview calls its widget inside PassForCareTheme with padding so the spacing around the
 * text is visible.
 */
@Preview(showBackground = true)
@Composable
fun TextLabelPreview() {
    PassForCareTheme {
        TextLabel(text = "Care Staff", modifier = Modifier.padding(20.dp))
    }
}

/**
 * The colour is not a parameter here, so label text is always drawn in AppTheme's labelText colour
 * and callers can change only the modifier and alignment.
 */
@Composable
fun TextLabel(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.labelText.value,
        textAlign = textAlign,
        style = AppTheme.typography.label
    )
}

/**
 * Uses the same default colour as TextLabel, but callers can override it, and it uses the version
 * typography.
 */
@Composable
fun TextLabelVersion(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.labelText.value,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.version
    )
}

/**
 * backgroundColor is an ARGB value and is drawn only because showBackground is true.
 */
@Preview(backgroundColor = 0xFF6D1B98, showBackground = true)
@Composable
fun TextLabelVersionPreview() {
    PassForCareTheme {
        TextLabelVersion(text = "1.6.7 (109)", modifier = Modifier.padding(12.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun TextDialogTitlePreview() {
    PassForCareTheme {
        TextDialogTitle(text = "Logout not completed", modifier = Modifier.padding(20.dp))
    }
}

/**
 * Defaults to centred, subtitle-coloured text in the dialogTitle style; TextDialogButton below
 * differs only in using dialogButton.
 */
@Composable
fun TextDialogTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.dialogTitle
    )
}

@Composable
fun TextDialogButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.dialogButton
    )
}

/**
 * Defaults to the titleText colour, whereas most other widgets here default to subtitleText or
 * cardText.
 */
@Composable
fun TextSemiBold(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.titleText.value,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.semiBold
    )
}

@Preview(showBackground = true)
@Composable
fun TextRegularPreview() {
    PassForCareTheme {
        TextRegular(text = "How do I change my PIN?", modifier = Modifier.padding(20.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun TextRegularUnderlinePreview() {
    PassForCareTheme {
        TextRegularUnderline(text = "Help and support", modifier = Modifier.padding(20.dp))
    }
}

@Composable
fun TextRegular(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.regular
    )
}

/**
 * Matches TextRegular except for the largeRegular style.
 */
@Composable
fun TextLargeRegular(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.largeRegular
    )
}

/**
 * There is no textAlign parameter, so alignment is left to Text and the underline style rather
 * than to the caller.
 */
@Composable
fun TextRegularUnderline(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText
) {
    Text(
        text = text, modifier = modifier, color = color,
        style = AppTheme.typography.underline
    )
}

@Composable
fun TextTopBar(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.subtitleText,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.topBar
    )
}

@Preview(backgroundColor = 0xFF6D1B98, showBackground = true)
@Composable
fun TextTopBarPreview() {
    PassForCareTheme {
        TextTopBar(text = "My Details", modifier = Modifier.padding(12.dp))
    }
}

/**
 * The colour has no default, so every caller must choose one. The style is semiBold with only
 * fontSize and lineHeight replaced by 14 sp and 20 sp; every other semiBold setting, such as font
 * weight, is kept.
 */
@Composable
fun TextButtonLabel(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.semiBold.copy(fontSize = 14.sp, lineHeight = 20.sp)
    )
}

@Composable
fun TextCardTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.cardText,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.cardTitle
    )
}

@Composable
fun TextCardRegular(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.cardText,
    textAlign: TextAlign = TextAlign.Start,
    textDecoration: TextDecoration? = null
) {
    // copy replaces the alpha outright, so an opaque colour and a colour at alpha 0.5 both end up
    // at alpha 0.8. A non-null textDecoration is passed to Text along with the cardRegular style.
    Text(
        text = text,
        modifier = modifier,
        // Card body text is drawn at 80% of the given color's opacity
        color = color.copy(alpha = 0.8f),
        textDecoration = textDecoration,
        textAlign = textAlign,
        style = AppTheme.typography.cardRegular,
    )
}

/**
 * Takes the same parameters as TextCardTitle but uses the concernList style, and unlike
 * TextCardRegular it keeps the given colour's own opacity.
 */
@Composable
fun TextConcernList(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.cardText,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = AppTheme.typography.concernList
    )
}
