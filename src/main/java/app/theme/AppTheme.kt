package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * The app theme under the name the dialogs and PIN widgets call; null colors or typography take the theme defaults.
 */
@Composable
fun AppTheme(
    colors: ColorScheme? = null,
    typography: AppTypography? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    PassForCareTheme(
        colors = colors ?: ThemeAccessor.colors,
        typography = typography ?: ThemeAccessor.typography,
        darkTheme = darkTheme,
        content = content
    )
}
