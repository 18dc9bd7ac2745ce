/*
 * Collects the text styles and the button colour factory shared by the MFA screens in one object,
 * which is initialised on first use. Screens read the styles directly. buttonColors is a
 * composable lambda, so it can only be called during composition. It takes the enabled background
 * first and the content colour second, as MfaReviewDetails does for its two buttons.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Text styles for the MFA screens. All use AppFontFamily and differ only in size, weight
 * and line height.
 */
object MfaStyles {

    val titleStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 28.sp
    )

    val lightBodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 24.sp
    )

    val bodyStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 20.sp
    )

    /**
     * Smallest style here: 13sp text on a 16sp line height.
     */
    val captionStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 16.sp
    )

    /**
     * Same values as bodyStyle but a separate instance, so editing one leaves the other unchanged.
     */
    val regularTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 20.sp
    )

    /**
     * Same values as lightBodyStyle, also kept as its own field.
     */
    val lightTextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 24.sp
    )

    /**
     * Matches titleStyle except for a 24sp line height instead of 28sp, so wrapped lines sit
     * closer together.
     */
    val headlineStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFontFamily,
        lineHeight = 24.sp
    )

    // Button colours with fixed greys for the disabled state
    val buttonColors: @Composable (Color, Color) -> ButtonColors = { background, contentColor ->
        ButtonDefaults.buttonColors(
            backgroundColor = background,
            contentColor = contentColor,
            disabledBackgroundColor = Color(0xFFE6E6E6),
            disabledContentColor = Color(0xFF999999)
        )
    }
}
