/*
 * Optional color resource ids for a circular button; null entries fall back to defaults.
 */
package app.compose.wrappers

data class CircleCtaColors (
    val colorResId: Int? = null,
    val iconColorResId: Int? = null,
    val disabledColorResId: Int? = null,
    val disabledIconColorResId: Int? = null,
    val borderColorResId: Int? = null
)
