/*
 * Defines the app's fixed ARGB colors, extra names that reuse them, two color schemes built from
 * them, and the composition local that hands a scheme to composables. Aliases and schemes copy
 * Color values while the object initializes, so declaration order matters here. A composable
 * reading LocalColors with no provider above it gets defaultColors, one shared instance whose
 * MutableState slots every such reader sees.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ColorPalette {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    /**
     * The alpha byte 0xDA makes this black about 85% opaque; shadow below uses 0x7F, about half.
     */
    val scrim = Color(0xDA000000)
    val offWhite = Color(0xFFF7F7F7)
    val lavenderGrey = Color(0xFFDCD9E4)
    val deepPurple = Color(0xFF6D1B98)
    val purple = Color(0xFF9A26D6)
    val violet = Color(0xFFB02CF7)
    /**
     * Holds the same value as violet but is its own val. offWhiteVariant and mutedPurpleVariant
     * pair with offWhite and mutedPurple the same way.
     */
    val violetVariant = Color(0xFFB02CF7)
    val paleViolet = Color(0xFFF1D6FF)
    val mutedPurple = Color(0xFF726694)
    val lilac = Color(0xFFCAC6D7)
    val green = Color(0xFF29A929)
    val lightGreen = Color(0xFF57D957)
    val red = Color(0xFFE31F4C)
    val pureRed = Color(0xFFFF0000)
    val darkGrey = Color(0xFF4D4D4D)
    val charcoal = Color(0xFF333333)
    val silver = Color(0xFFA6A6A6)
    val grey = Color(0xFF808080)
    val lightGrey = Color(0xFFE6E6E6)
    val offWhiteVariant = Color(0xFFF7F7F7)
    val paleSilver = Color(0xFFCCCCCC)
    val mediumGrey = Color(0xFF999999)
    val ash = Color(0xFFB3B3B3)
    val lightSilver = Color(0xFFBFBFBF)
    val dustyLavender = Color(0xFF968CAF)
    val mutedPurpleVariant = Color(0xFF726694)
    val mist = Color(0xFFEDECF1)
    val iceBlue = Color(0xFFEDF9FF)
    val oceanBlue = Color(0xFF007CBA)
    val skyBlue = Color(0xFF3AACE6)
    val platinum = Color(0xFFDBDBDB)
    val shadow = Color(0x7F000000)
    val lavenderMist = Color(0xFFEBEAEF)
    val thistle = Color(0xFFD6CADD)
    val blush = Color(0xFFF3E5F5)
    val periwinkle = Color(0xFFDAD3EF)
    val indigo = Color(0xFF4F4279)
    val plum = Color(0xFF733089)
    val deepViolet = Color(0xFF3700B3)
    val teal = Color(0xFF03DAC5)

    // Further names the screens use for entries above.
    val crimson = red
    /**
     * Each alias copies the Color of an entry declared above it, because object properties
     * initialize from top to bottom; keep any new alias below its source.
     */
    val ivory = offWhite
    val snow = lightGrey
    val smoke = silver
    val dune = violet
    val accent = violet
    val denim = oceanBlue
    val ocean = oceanBlue
    val ice = iceBlue
    val paleBlue = iceBlue
    val accentBlueAlt = skyBlue
    val steel = mutedPurple
    val navy = indigo
    val blueGrey = dustyLavender
    val stone = grey
    val graphite = darkGrey
    val slate = charcoal
    val ink = charcoal
    val fog = platinum
    val sage = lightGreen
    val linen = blush
    val cream = paleViolet
    val headerBackground = lavenderGrey
    val loadPreviousBackground = lavenderMist

    /**
     * Each ColorScheme wraps its colors in fresh MutableState holders. defaultColors and
     * alternateColors get identical arguments yet stay independent: writing a slot of one leaves
     * the other unchanged. error is opaque RGB 51,51,51, the same value as charcoal's 0x33
     * channels.
     */
    val defaultColors = ColorScheme(
        background = offWhite,
        surface = violet,
        onSurface = white,
        primary = white,
        secondary = black,
        error = Color(red = 51, green = 51, blue = 51),
        onPrimary = scrim,
        onSecondary = white,
        accent = deepPurple,
        divider = white,
        topBar = white,
        border = black,
        tertiary = violetVariant,
        success = lavenderGrey,
        warning = green,
        info = red
    )

    val alternateColors = ColorScheme(
        background = offWhite,
        surface = violet,
        onSurface = white,
        primary = white,
        secondary = black,
        error = Color(red = 51, green = 51, blue = 51),
        onPrimary = scrim,
        onSecondary = white,
        accent = deepPurple,
        divider = white,
        topBar = white,
        border = black,
        tertiary = violetVariant,
        success = lavenderGrey,
        warning = green,
        info = red
    )

    /**
     * DefaultValueSupplier(0) returns ColorPalette.defaultColors, and it is called only when no
     * provider supplies a value. The cast is unchecked, so only a kind whose result is a
     * ColorScheme fits here.
     */
    @Suppress("UNCHECKED_CAST")
    val LocalColors: ProvidableCompositionLocal<ColorScheme> =
        staticCompositionLocalOf(DefaultValueSupplier(0) as () -> ColorScheme)
}
