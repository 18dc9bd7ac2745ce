/*
 * One star's rating value, with an optional label and the label's text color resource.
 */
package app.compose.wrappers

data class StarRatingDetail(
    val label: String?,
    val ratingValue: Int,
    val labelTextColorId: Int
)
