/*
 * Declares the app's fixed palette constants as Compose Colors and exposes the composition local
 * that carries the app palette. The Material color sets in the theme file take Accent, Border and
 * Success from here as primary, primary variant and secondary.
 */
package com.draremex.passsystem.ui.ui.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

// --- Raw Color Definitions ---
val Black          = Color(0xFF000000)
/**
 * Each 32-bit literal is read as 0xAARRGGBB, so the leading byte is alpha. Scrim's alpha of 0xDA
 * is below 0xFF, which makes it translucent black, while the 0xFF constants are fully opaque.
 */
val Scrim          = Color(0xDA000000)
val Primary        = Color(0xFF6D1B98)
val Secondary      = Color(0xFF9A26D6)
val Accent         = Color(0xFFB02CF7)
/**
 * Surface has the same value as Accent, but the two are separate vals, so editing one leaves the
 * other unchanged.
 */
val Surface        = Color(0xFFB02CF7)
val Background     = Color(0xFF29A929)
val Error          = Color(0xFF4D4D4D)
val OnPrimary      = Color(0xFF333333)
val OnSecondary    = Color(0xFFE6E6E6)
val LightGrey      = Color(0xFFCCCCCC)
val TextPrimary    = Color(0xFF999999)
val TextSecondary  = Color(0xFFBFBFBF)
val Divider        = Color(0xFF968CAF)
val Hint           = Color(0xFF726694)
val Disabled       = Color(0xFFEDECF1)
val Border         = Color(0xFF3700B3)
val Success        = Color(0xFF03DAC5)

// --- Color states ---
private val colorStates = listOf(
    mutableStateOf(Color(0xFFF7F7F7)),
    mutableStateOf(Accent),
    mutableStateOf(Color.White),
    mutableStateOf(Color.White),
    mutableStateOf(Color.Black),
    mutableStateOf(Color(51,51,51)),
    mutableStateOf(Scrim),
    mutableStateOf(Color.White),
    mutableStateOf(Primary),
    mutableStateOf(Color.White),
    mutableStateOf(Color.White),
    mutableStateOf(Surface),
    mutableStateOf(Black),
    mutableStateOf(Color(0xFFDCD9E4)),
    mutableStateOf(Background),
    mutableStateOf(Color(0xFFE31F4C)),
)

// --- Composition local for the app colors ---
// The app palette: the same ColorScheme and local that app.theme.ThemeAccessor reads.
val LocalColors = ColorPalette.LocalColors
