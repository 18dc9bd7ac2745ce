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
 * Same slots as LightColors; other slots take darkColors defaults. Background is white in both.
 */
val DarkColors = darkColors(
    primary = ColorPalette.accentBlue,
    primaryVariant = ColorPalette.lilac,
    secondary = ColorPalette.moss,
    background = Color.White,
)

val LightColors = lightColors(
    primary = ColorPalette.accentBlue,
    primaryVariant = ColorPalette.lilac,
    secondary = ColorPalette.moss,
    background = Color.White,
)

@Composable
public fun PassForCareTheme(
    colors: ColorScheme = ThemeAccessor.getColors(),
    typography: AppTypography = ThemeAccessor.getTypography(),
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Unkeyed remember keeps the colors from the first composition, so a different colors argument
    // passed later is ignored.
    val initialColors = remember { colors }
    // Working copy of the colors that is refreshed from the initial colors on every composition
    val rememberedColors = remember {
        ColorScheme(
            initialColors.primary,
            initialColors.primaryVariant,
            initialColors.secondary,
            initialColors.secondaryVariant,
            initialColors.background,
            initialColors.surface,
            initialColors.error,
            initialColors.onPrimary,
            initialColors.onSecondary,
            initialColors.divider,
            initialColors.onBackground,
            initialColors.onError,
            initialColors.onSurface,
            initialColors.textPrimary,
            initialColors.textSecondary,
            initialColors.disabled,
        )
    }
    // These writes change the remembered instance in place rather than creating a new one.
    rememberedColors.primary = initialColors.primary
    rememberedColors.primaryVariant = initialColors.primaryVariant
    rememberedColors.secondary = initialColors.secondary
    rememberedColors.secondaryVariant = initialColors.secondaryVariant
    rememberedColors.background = initialColors.background
    rememberedColors.error = initialColors.error
    rememberedColors.onPrimary = initialColors.onPrimary
    rememberedColors.onSecondary = initialColors.onSecondary
    rememberedColors.divider = initialColors.divider
    rememberedColors.onBackground = initialColors.onBackground
    rememberedColors.onError = initialColors.onError
    rememberedColors.onSurface = initialColors.onSurface
    rememberedColors.textPrimary = initialColors.textPrimary
    rememberedColors.textSecondary = initialColors.textSecondary
    rememberedColors.disabled = initialColors.disabled
    // The same ColorScheme instance is provided on every recomposition, so readers of LocalColors
    // always get one shared object.
    CompositionLocalProvider(ColorPalette.LocalColors provides rememberedColors) {
        // Kind 0 casts typography to AppTypography and content to a composable, and provides the
        // regular style recoloured with the divider color.
        ThemeContent(0, typography, content)()
    }
}

@Composable
public fun Passandroid1Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The palette is picked by darkTheme, which defaults to the system setting.
    MaterialTheme(
        colors = if (darkTheme) DarkColors else LightColors,
        typography = AppTypography2.typography,
        shapes = AppShapes.shapes,
        content = content
    )
}
