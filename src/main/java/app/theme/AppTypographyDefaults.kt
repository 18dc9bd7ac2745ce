/*
 * Collects the app's typography defaults in one singleton object. It registers bundled Montserrat
 * font resources by weight and style, and builds a Material Typography that Passandroid1Theme
 * passes to MaterialTheme. It also holds a composition local that hands out a new AppTypography
 * when no ancestor provides one.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R

public object AppTypographyDefaults {
    /**
     * Compose picks a face from this family by matching the requested weight and style. Ten faces
     * cover W100 to W900, and only W300 also has an italic face.
     */
    public val fontFamily: FontFamily = FontFamily(
        Font(
            resId = R.font.montserrat_thin,
            weight = FontWeight.W100,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_extra_light,
            weight = FontWeight.W200,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_light_italic,
            weight = FontWeight.W300,
            style = FontStyle.Italic
        ),
        Font(
            resId = R.font.montserrat_light,
            weight = FontWeight.W300,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_regular,
            weight = FontWeight.W400,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_medium,
            weight = FontWeight.W500,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_semi_bold,
            weight = FontWeight.W600,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_bold,
            weight = FontWeight.W700,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_ext_bold,
            weight = FontWeight.W800,
            style = FontStyle.Normal
        ),
        Font(
            resId = R.font.montserrat_black,
            weight = FontWeight.W900,
            style = FontStyle.Normal
        )
    )

    /**
     * Only body1 is overridden, and it uses the platform default family rather than the Montserrat
     * family above. Every other style keeps Material's defaults.
     */
    public val typography: Typography = Typography(
        body1 = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp
        )
    )

    /**
     * JvmField exposes this as a plain field to Java callers, with no getter. Because the local is
     * static, Compose does not track who reads it, so changing the provided value recomposes the
     * whole subtree below the provider.
     */
    @JvmField
    public val LocalTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf {
        // The default is built from this factory only when no CompositionLocalProvider supplies a
        // value.
        AppTypography()
    }
}
