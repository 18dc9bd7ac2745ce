package app.ui.util

import androidx.compose.ui.text.TextStyle

/**
 * The static of the R8-merged UtilityAdapter that AppTypography.hashCode calls. The rest of that
 * class (media3/firebase/constraintlayout glue) stays in the kept-out UtilityAdapter.kt.
 */
class TextStyleHash {
    companion object {
        @JvmStatic
        fun combineHash(
            rawCode: Int,
            multiplier: Int,
            style: TextStyle,
        ): Int = (rawCode + style.hashCode()) * multiplier
    }
}
