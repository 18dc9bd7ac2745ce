/*
 * Gives composables the current color scheme and typography, each read from its own composition
 * local at the call site.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ThemeAccessor {
    val colors: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = ColorPalette.LocalColors.current

    /**
     * Comes from AppTypographyDefaults's local, not from ColorPalette.
     */
    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = AppTypographyDefaults.LocalTypography.current
}
