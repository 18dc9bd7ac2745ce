/*
 * Holds the shared TextStyles of the weltaLia screens. Every style uses
 * AppTypographyDefaults.fontFamily and a normal font style, so they differ only in colour, size,
 * weight and line height. All of them are created together the first time the object is accessed,
 * and ColorPalette is read at that moment.
 */
package app.weltaLia.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults
import app.theme.ColorPalette

internal object WeltaLiaTextStyles {
    /**
     * headlineStyle and titleBoldStyle carry identical values: scrim colour, 18sp, weight W800 and
     * a 28sp line height.
     */
    val headlineStyle = TextStyle(
        color = ColorPalette.scrim,
        fontSize = 18.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 28.sp
    )
    val subtitleStyle = TextStyle(
        color = ColorPalette.charcoal,
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 28.sp
    )
    /**
     * Matches subtitleStyle except for line height: 16sp here against 28sp there, equal to the
     * font size, so lines sit one font size apart.
     */
    val captionStyle = TextStyle(
        color = ColorPalette.charcoal,
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 16.sp
    )
    /**
     * The only style with a literal Color.Black rather than a palette colour; it sets 16sp text on
     * 24sp lines.
     */
    val bodyBlackStyle = TextStyle(
        color = Color.Black,
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    )
    /**
     * No lineHeight is given, so it stays unspecified and comes from whatever style this one is
     * merged with, or from the text default.
     */
    val bodyLightStyle = TextStyle(
        color = ColorPalette.scrim,
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily
    )
    val titleBoldStyle = TextStyle(
        color = ColorPalette.scrim,
        fontSize = 18.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 28.sp
    )
    /**
     * At 14sp on 20sp lines this is the smallest size here, shared only with buttonStyle.
     */
    val buttonWhiteStyle = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    )
    /**
     * WeltaLiaNfcLabel uses this style. buttonWhiteStyle differs from it only in colour.
     */
    val buttonStyle = TextStyle(
        color = ColorPalette.oceanBlue,
        fontSize = 14.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    )
    /**
     * W400 makes this the only regular-weight style here; the rest use W300 or W800.
     */
    val EditTextStyle = TextStyle(
        color = ColorPalette.charcoal,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    )
}
