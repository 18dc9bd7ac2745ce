/*
 * Wraps content in the app's themes. PassForCareTheme picks the light or dark AppColors and copies
 * it into one remembered AppColors instance. It refreshes that instance on every recomposition,
 * provides it through LocalColors, and sets recoloured body1 typography as the default text style.
 * Passandroid1Theme instead applies the Material 2 theme with the fixed DarkColors or LightColors,
 * the material typography and the shapes.
 */
package com.draremex.passsystem.ui.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

// --- Compatibility Material Colors ---
val DarkColors = darkColors(
    primary = Accent,
    primaryVariant = Border,
    secondary = Success,
    background = Color.White
)

/**
 * This takes the same arguments as DarkColors, but lightColors fills every slot not set here with
 * its light defaults instead of dark ones.
 */
val LightColors = lightColors(
    primary = Accent,
    primaryVariant = Border,
    secondary = Success,
    background = Color.White
)

// --- Compose theme gate ---
@Composable
fun PassForCareTheme(
    colors: AppColors = AppTheme.colors,
    typography: AppTypography = AppTheme.typography,
    darkColors: AppColors? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Keyed on the arguments, so a different palette or a light/dark switch is picked up.
    val finalColors = remember(colors, darkColors, darkTheme) {
        // For example, with darkTheme true and darkColors null, the code falls back to colors, so
        // the light palette is used in dark mode too. Only a non-null darkColors changes the dark
        // result.
        val lightPalette = colors
        val darkPalette = darkColors ?: lightPalette
        if (darkTheme) darkPalette else lightPalette
    }

    // A keyless remember builds this instance once, from the first finalColors, and keeps it for
    // the life of this composition. Later palette changes reach it only through the assignments
    // below.
    val stableColors = remember {
        AppColors(
            mainText = finalColors.mainText,
            buttonBackground = finalColors.buttonBackground,
            buttonText = finalColors.buttonText,
            mainBackground = finalColors.mainBackground,
            disabledSurface = finalColors.disabledSurface,
            cardBackground = finalColors.cardBackground,
            scrim = finalColors.scrim,
            disabledText = finalColors.disabledText,
            primaryText = finalColors.primaryText,
            text = finalColors.text,
            hintText = finalColors.hintText,
            inputBackground = finalColors.inputBackground,
            disabledButtonBackground = finalColors.disabledButtonBackground,
            titleText = finalColors.titleText,
            error = finalColors.error,
            secondaryButton = finalColors.secondaryButton
        )
    }

    // Update mutable states when final values change
    stableColors.mainText = finalColors.mainText
    // These writes run on every recomposition and overwrite the kept instance in place. The object
    // handed to LocalColors therefore stays the same while its values follow finalColors.
    stableColors.buttonBackground = finalColors.buttonBackground
    stableColors.buttonText = finalColors.buttonText
    stableColors.mainBackground = finalColors.mainBackground
    stableColors.disabledSurface = finalColors.disabledSurface
    stableColors.scrim = finalColors.scrim
    stableColors.disabledText = finalColors.disabledText
    stableColors.primaryText = finalColors.primaryText
    stableColors.text = finalColors.text
    stableColors.hintText = finalColors.hintText
    stableColors.inputBackground = finalColors.inputBackground
    stableColors.disabledButtonBackground = finalColors.disabledButtonBackground
    stableColors.titleText = finalColors.titleText
    stableColors.error = finalColors.error
    stableColors.secondaryButton = finalColors.secondaryButton

    CompositionLocalProvider(LocalColors provides stableColors) {
        ProvideTextStyle(
            value = typography.body1.copy(
                color = AppTheme.colors.text
            ),
            content = content
        )
    }
}

// --- Default Material Theme Wrapper (Jetpack Compose M2) ---
@Composable
fun Passandroid1Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Chooses between the two fixed Material color sets by darkTheme. AppColors and LocalColors
    // play no part in this theme.
    MaterialTheme(
        colors = if (darkTheme) DarkColors else LightColors,
        typography = materialTypography,
        shapes = AppShapes.material,
        content = content
    )
}
