/*
 * A star rating row: per-star details, a starting index, an optional title and an optional star
 * size.
 */
package app.compose.wrappers

import androidx.compose.ui.unit.Dp

data class StarRatingItem(
    val detail: ArrayList<StarRatingDetail>,
    val startingIndex: Int,
    val title: String? = null,
    val starSize: Dp? = null
)
