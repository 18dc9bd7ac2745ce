/*
 * Defines two themes. PassForCareTheme keeps one remembered ColorScheme per call site and
 * overwrites its sixteen colour values from the colors argument on every composition. It then
 * provides that scheme through ColorPalette.LocalColors and wraps the content in the typography
 * text style via ThemeContent kind 0. Passandroid1Theme instead hands MaterialTheme either
 * DarkColors or LightColors, chosen by darkTheme, together with the default typography and
 * AppShapes.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Both palettes set the same four colours, including a white background. They differ only in the
 * Material defaults that darkColors and lightColors fill in for the colours not set here.
 */
val DarkColors = darkColors(
    primary = ColorPalette.violet,
    primaryVariant = ColorPalette.lilac,
    secondary = ColorPalette.teal,
    background = Color.White,
)

val LightColors = lightColors(
    primary = ColorPalette.violet,
    primaryVariant = ColorPalette.lilac,
    secondary = ColorPalette.teal,
    background = Color.White,
)

@Composable
public fun PassForCareTheme(
    colors: ColorScheme = ThemeAccessor.colors,
    typography: AppTypography = ThemeAccessor.typography,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Colors passed on this composition; a different colors argument passed later is picked up
    // and copied into the remembered instance below.
    val initialColors = colors
    // Working copy of the colors that is refreshed from the initial colors on every composition
    val rememberedColors = remember {
        // The arguments are positional, so their order has to match ColorScheme's constructor
        // parameters.
        ColorScheme(
            initialColors.background.value,
            initialColors.surface.value,
            initialColors.onSurface.value,
            initialColors.primary.value,
            initialColors.secondary.value,
            initialColors.error.value,
            initialColors.onPrimary.value,
            initialColors.onSecondary.value,
            initialColors.accent.value,
            initialColors.divider.value,
            initialColors.topBar.value,
            initialColors.border.value,
            initialColors.tertiary.value,
            initialColors.success.value,
            initialColors.warning.value,
            initialColors.info.value,
        )
    }
    // Copying each value into the same remembered object keeps the instance given to LocalColors
    // unchanged across recompositions, while its values follow the latest colors argument. Any
    // field left out of this list would keep its value from the first composition.
    rememberedColors.background.value = initialColors.background.value
    rememberedColors.surface.value = initialColors.surface.value
    rememberedColors.onSurface.value = initialColors.onSurface.value
    rememberedColors.primary.value = initialColors.primary.value
    rememberedColors.secondary.value = initialColors.secondary.value
    rememberedColors.error.value = initialColors.error.value
    rememberedColors.onPrimary.value = initialColors.onPrimary.value
    rememberedColors.onSecondary.value = initialColors.onSecondary.value
    rememberedColors.accent.value = initialColors.accent.value
    rememberedColors.divider.value = initialColors.divider.value
    rememberedColors.topBar.value = initialColors.topBar.value
    rememberedColors.border.value = initialColors.border.value
    rememberedColors.tertiary.value = initialColors.tertiary.value
    rememberedColors.success.value = initialColors.success.value
    rememberedColors.warning.value = initialColors.warning.value
    rememberedColors.info.value = initialColors.info.value
    CompositionLocalProvider(ColorPalette.LocalColors provides rememberedColors) {
        // ThemeContent kind 0 casts its state to AppTypography and its arg to the composable
        // content, so these two arguments must stay in this order.
        ThemeContent(0, typography, content)()
    }
}

@Composable
public fun Passandroid1Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = if (darkTheme) DarkColors else LightColors,
        typography = AppTypographyDefaults.typography,
        shapes = AppShapes.shapes,
        content = content
    )
}
