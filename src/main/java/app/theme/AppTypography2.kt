package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

public object AppTypography2 {
    /**
     * Ten faces from W100 to W900. Only W300 has both normal and italic; italic at any other
     * weight is left to Compose's font matching.
     */
    // The Montserrat family of com.draremex.passsystem.ui.ui.theme (by R.font names, not raw ids).
    public val fontFamily: FontFamily = AppFontFamily

    /**
     * Only body1 is overridden; every other style keeps the Material defaults. body1 uses
     * FontFamily.Default, not fontFamily above.
     */
    public val typography: Typography = Typography(
        body1 = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp
        )
    )

    /**
     * Static local: a change to the provided value recomposes the whole subtree below the
     * provider. Without a provider, each read of the default builds a new AppTypography.
     */
    @JvmField
    public val LocalTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf {
        AppTypography()
    }
}
