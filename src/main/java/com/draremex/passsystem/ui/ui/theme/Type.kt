/*
 * Sets up the app's Compose text styling: a composition local for app.theme.AppTypography, a
 * Montserrat font family spanning weights W100 to W900, and a Material Typography that overrides
 * body1.
 */
package com.draremex.passsystem.ui.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import com.draremex.passsystem.R

/**
 * Holds whatever AppTypographyDefaults.LocalTypography returns at initialization, so code in this
 * package can read or provide it without importing app.theme.
 */
val LocalTypography: ProvidableCompositionLocal<app.theme.AppTypography> = AppTypographyDefaults.LocalTypography

/**
 * Compose picks the face closest to the requested weight and style. Only W300 has an italic file,
 * so italic at other weights falls back to matching or synthesis.
 */
val AppFontFamily = androidx.compose.ui.text.font.FontFamily(
    Font(
        R.font.montserrat_thin,
        FontWeight.W100,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_extra_light,
        FontWeight.W200,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_light_italic,
        FontWeight.W300,
        FontStyle.Italic
    ),
    Font(
        R.font.montserrat_light,
        FontWeight.W300,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_regular,
        FontWeight.W400,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_medium,
        FontWeight.W500,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_semi_bold,
        FontWeight.W600,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_bold,
        FontWeight.W700,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_ext_bold,
        FontWeight.W800,
        FontStyle.Normal
    ),
    Font(
        R.font.montserrat_black,
        FontWeight.W900,
        FontStyle.Normal
    )
)
/**
 * Other Material styles keep their defaults. body1 uses FontFamily.Default, not AppFontFamily.
 */
val AppTypography = Typography(
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )
)
