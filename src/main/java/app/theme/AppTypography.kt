/*
 * Holds the app's thirteen named text styles as one value that can be compared, hashed and
 * printed. Every style comes from a constructor default, so a caller can override any subset by
 * name and the rest keep their defaults. body only forwards to regular. equals, hashCode and
 * toString all walk the same thirteen styles in declaration order, and all three leave out body
 * because it can never differ from regular.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.ui.util.TextStyleHash

/**
 * Every default style uses AppTypographyDefaults.fontFamily. Callers can override single styles by name
 * and keep the rest. regularUnderline matches regular except for the underline.
 */
class AppTypography(
    val largeRegular: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    ),
    val regular: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    ),
    val semiBold: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 18.sp
    ),
    val bold: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 18.sp
    ),
    val regularUnderline: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp,
        textDecoration = TextDecoration.Underline
    ),
    val label: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 14.sp
    ),
    val labelVersion: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    ),
    val labelCardTitle: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 18.sp
    ),
    val labelCardRegular: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 16.sp
    ),
    val labelCardConcern: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.W900,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    ),
    val topBar: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W300,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    ),
    val dialogTitle: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 24.sp
    ),
    val dialogButton: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = AppTypographyDefaults.fontFamily,
        lineHeight = 20.sp
    )
) {
    // The body text style callers name; the same as regular.
    val body: TextStyle
        get() = regular

    // Identity is checked first. && binds tighter than ||, so the field chain runs only when other
    // is an AppTypography, which also smart-casts other for the reads. Any single differing style
    // makes the two unequal: two instances that override only label, both with 12.sp, are equal,
    // but one with 12.sp and one with 11.sp are not.
    override fun equals(other: Any?): Boolean {
        return this === other || other is AppTypography &&
                largeRegular == other.largeRegular &&
                regular == other.regular &&
                semiBold == other.semiBold &&
                bold == other.bold &&
                regularUnderline == other.regularUnderline &&
                label == other.label &&
                labelVersion == other.labelVersion &&
                labelCardTitle == other.labelCardTitle &&
                labelCardRegular == other.labelCardRegular &&
                labelCardConcern == other.labelCardConcern &&
                topBar == other.topBar &&
                dialogTitle == other.dialogTitle &&
                dialogButton == other.dialogButton
    }

    // Seeds the hash from largeRegular times 31, folds in the next eleven styles in declaration
    // order through TextStyleHash.combineHash, then adds dialogButton. Int arithmetic wraps
    // silently on overflow. Equal typographies feed equal styles in the same order, so any style
    // added to equals must also be folded in here to keep the two consistent.
    override fun hashCode(): Int {
        var hash = largeRegular.hashCode() * 31
        hash = TextStyleHash.combineHash(hash, 31, regular)
        hash = TextStyleHash.combineHash(hash, 31, semiBold)
        hash = TextStyleHash.combineHash(hash, 31, bold)
        hash = TextStyleHash.combineHash(hash, 31, regularUnderline)
        hash = TextStyleHash.combineHash(hash, 31, label)
        hash = TextStyleHash.combineHash(hash, 31, labelVersion)
        hash = TextStyleHash.combineHash(hash, 31, labelCardTitle)
        hash = TextStyleHash.combineHash(hash, 31, labelCardRegular)
        hash = TextStyleHash.combineHash(hash, 31, labelCardConcern)
        hash = TextStyleHash.combineHash(hash, 31, topBar)
        hash = TextStyleHash.combineHash(hash, 31, dialogTitle)
        // The last style is added straight onto the running hash, with no multiply by 31 before
        // it.
        hash += dialogButton.hashCode()
        return hash
    }

    // Prints all thirteen styles under their property names, each through TextStyle's own
    // toString; body is not printed.
    override fun toString(): String {
        return "PassForCareTypography(largeRegular=$largeRegular, regular=$regular, semiBold=$semiBold, bold=$bold, regularUnderline=$regularUnderline, label=$label, labelVersion=$labelVersion, labelCardTitle=$labelCardTitle, labelCardRegular=$labelCardRegular, labelCardConcern=$labelCardConcern, topBar=$topBar, dialogTitle=$dialogTitle, dialogButton=$dialogButton)"
    }
}
