/*
 * Holds the shared colors, text styles and corner shape for the booking date header. Every text
 * style uses the app's font family and normal font style, and differs only in weight, size, line
 * height and color.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

/**
 * As a Kotlin object, these values are created once on first access and then shared by every
 * caller.
 */
object DateHeaderStyles {
    // Colors — 0xAARRGGBB format
    val colorSurface    = Color(0xFFDCD9E4)
    /**
     * This is the only color here with an alpha byte below FF, so it is partly transparent over
     * whatever lies beneath it.
     */
    val colorBorder     = Color(0xB3F5F5F6)
    val colorAccent     = Color(0xFFE6E6E6)
    val colorBackground = Color(0xFFAACEE4)
    val colorHighlight  = Color(0xFFB02CF7)
    val colorMuted      = Color(0xFFE9E8ED)

    // Typography
    val displayStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 28.sp,
        color = Color(0xFF9A26D6)
    )
    /**
     * Copies displayStyle and changes only the size to 12.sp, so its W300 weight, font family and
     * color follow displayStyle.
     */
    val titleStyle = displayStyle.copy(fontSize = 12.sp)
    /**
     * Has the same values as totalStyle, but the two are separate objects, so editing one leaves
     * the other unchanged.
     */
    val headingStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        color = Color(0xFF333333)
    )
    /**
     * Matches bodyLightStyle and bodyMediumStyle in everything except its color.
     */
    val bodyStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        color = Color(0xFF808080)
    )
    /**
     * DateHeaderItem uses this style for the day text. No lineHeight is set, so the line height
     * comes from the text defaults.
     */
    val labelStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontSize = 11.sp,
        color = Color(0xFF808080)
    )
    val largeLabelStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontSize = 18.sp,
        color = Color(0xFF808080)
    )
    val captionStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 20.sp,
        color = Color(0xFF4D4D4D)
    )
    /**
     * bodyLightStyle and bodyMediumStyle share every value, including the W300 weight.
     */
    val bodyLightStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        color = Color(0xFF333333)
    )
    val bodyMediumStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 13.sp,
        lineHeight = 16.sp,
        color = Color(0xFF333333)
    )
    /**
     * dayLabelStyle and dayNumberStyle differ only in weight, W500 against W300.
     */
    val dayLabelStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontSize = 13.sp,
        color = androidx.compose.ui.graphics.Color.Black
    )
    val dayNumberStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 13.sp,
        color = androidx.compose.ui.graphics.Color.Black
    )
    val totalStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        color = Color(0xFF333333)
    )

    val amountStyle = TextStyle(
        fontFamily = AppTypographyDefaults.fontFamily,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = Color(0xFF000000)
    )

    // Shapes
    val pillShape = RoundedCornerShape(30.dp)
}
