/*
 * Provides one composable per text role, each forwarding text, modifier, color and alignment to
 * Material Text while fixing the style to one entry of ThemeAccessor.typography. Default colors
 * come from ThemeAccessor.colors and are evaluated in the caller's composition only when the
 * argument is omitted. Nothing is stored here; each function is a stateless call that picks a
 * style, and two of them also alter the color or the style before passing it on.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ThemeAccessor

/**
 * Large text regular for anywhere on screen
 *
 * Style: largeRegular
 */
@Composable
fun TextLargeRegular(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Start
) {
    // Every parameter but text has a default here, so TextLargeRegular(text) alone yields
    // Start-aligned text in the theme's textColor.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.largeRegular,
        textAlign = textAlign
    )
}

/**
 * Regular text for anywhere on screen
 *
 * Style: regular
 */
@Composable
fun TextRegular(
    text: String,
    modifier: Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Start
) {
    // Unlike TextLargeRegular, modifier has no default, so every call must pass one, even a bare
    // Modifier.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.regular,
        textAlign = textAlign
    )
}

/**
 * Regular underlined text for anywhere on screen
 *
 * Style: regularUnderline
 */
@Composable
fun TextRegularUnderline(
    text: String,
    modifier: Modifier,
    color: Color
) {
    // No textAlign is passed, so alignment falls back to Text's own default; color has no default
    // and must always be given.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.regularUnderline
    )
}

/**
 * Semi bold text for anywhere on screen
 *
 * Style: semiBold
 */
@Composable
fun TextSemiBold(
    text: String,
    modifier: Modifier,
    color: Color,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.semiBold,
        textAlign = textAlign
    )
}

/**
 * Label text for anywhere on screen
 *
 * Style: label
 */
@Composable
fun TextLabel(
    text: String,
    modifier: Modifier,
    textAlign: TextAlign = TextAlign.Start
) {

    // Color is not a parameter: it is always the theme's labelColor, read through .value each time
    // this composes.
    Text(
        text = text,
        modifier = modifier,
        color = ThemeAccessor.colors.labelColor.value,
        style = ThemeAccessor.typography.label,
        textAlign = textAlign
    )
}

/**
 * Label version for anywhere on screen
 *
 * Style: labelVersion
 */
@Composable
fun TextLabelVersion(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.labelVersion,
        textAlign = textAlign
    )
}

/**
 * Concern List
 *
 * Style: concernList
 */
@Composable
fun TextConcernList(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign
) {
    // Styled with labelCardConcern from the typography; color and alignment have no defaults, so
    // callers must supply both.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.labelCardConcern,
        textAlign = textAlign
    )
}

/**
 * Card title for anywhere on screen
 *
 * Style: cardTitle
 */
@Composable
fun TextCardTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeAccessor.colors.cardTextColor(),
    textAlign: TextAlign = TextAlign.Start
) {
    // The default color is cardTextColor rather than textColor, the same default TextCardRegular
    // uses.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.labelCardTitle,
        textAlign = textAlign
    )
}


/**
 * Card regular text for anywhere on screen
 *
 * Style: cardRegular
 */
@Composable
fun TextCardRegular(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeAccessor.colors.cardTextColor(),
    textAlign: TextAlign = TextAlign.Start
) {
    // 80% opacity
    val color = color.copy(alpha = 0.8f)
    // The shadowed color is passed on, and its alpha is replaced rather than scaled: a caller
    // color at alpha 0.5 is drawn at 0.8, and one at 1.0 is also drawn at 0.8.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.labelCardRegular,
        textAlign = textAlign
    )
}

/**
 * Dialog Title
 */
@Composable
fun TextDialogTitle(
    text: String,
    modifier: Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Center
) {
    // Centered by default, unlike the body-text wrappers that default to Start; TextDialogButton
    // below keeps the same default.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.dialogTitle,
        textAlign = textAlign
    )
}

/**
 * Dialog button label
 */
@Composable
fun TextDialogButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeAccessor.colors.textColor(),
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.dialogButton,
        textAlign = textAlign,
    )
}

/**
 * Top-bar title in the topBar style, centered unless told otherwise; modifier and color have no
 * defaults.
 */
@Composable
fun TextTopBar(
    text: String,
    modifier: Modifier,
    color: Color,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = ThemeAccessor.typography.topBar,
        textAlign = textAlign
    )
}

/**
 * Button label built on a resized copy of the semiBold style rather than on a typography entry of
 * its own.
 */
@Composable
fun TextButtonLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    textAlign: TextAlign = TextAlign.Start
) {
    val typography = ThemeAccessor.typography.semiBold
    // Only fontSize and lineHeight change, to 14.sp and 20.sp; font family, weight and every other
    // attribute stay as the theme's semiBold defines them.
    val modifiedTypography = typography.copy(fontSize = 14.sp, lineHeight = 20.sp)

    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = modifiedTypography, textAlign = textAlign
    )
}
