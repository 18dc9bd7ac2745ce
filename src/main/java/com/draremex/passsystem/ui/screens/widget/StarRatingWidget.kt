/*
 * Draws a row of star icons from a StarRatingItem, with an optional title above and the selected
 * option's label below. Each tap reports the star's index and its ratingValue through
 * onIndexChanged. Highlighting and the label both follow data.startingIndex, read afresh on every
 * composition, so the caller must pass a new startingIndex for the display to change.
 */
package com.draremex.passsystem.ui.screens.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.wrappers.StarRatingItem
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.ui.theme.LocalTypography
import com.draremex.passsystem.ui.widgets.TextSemiBold

@Composable
fun StarRating(
    data: StarRatingItem,
    starColor: Color = Color(0xFFD866DA), // Default pink color
    showSelectionDescription: Boolean = true,
    onIndexChanged: ((Int, Int) -> Unit)? = null
) {
    // Plain local, not remembered state: a click updates it without triggering recomposition
    var selection = data.startingIndex
    // Without a starSize the Icon keeps its own default sizing.
    val starModifier = if (data.starSize != null) {
        Modifier.size(data.starSize)
    } else {
        Modifier
    }

    Column(verticalArrangement = Arrangement.Top) {
        // A null or empty title skips both the text and its spacer, so the stars sit at the top.
        data.title?.let {
            if(it.isNotEmpty()) {
                TextSemiBold(
                    it,
                    modifier = Modifier.align(alignment = Alignment.Start),
                    color = Color(0xFF838383)
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            data.detail.forEachIndexed { index, option ->
                val starDrawable = painterResource(id = R.drawable.star_rating)

                // Tinting fills every star up to and including the selection: with selection 2,
                // stars 0, 1 and 2 take starColor and the rest are grey. With a negative selection
                // the range 0..selection is empty, so all stars are grey.
                Icon(
                    painter = starDrawable,
                    contentDescription = "${index + 1} stars, ${option.label}, double tap to confirm, button",
                    modifier = starModifier.then(
                        Modifier.clickable {
                            selection = index
                            // Tapping the third star sends (2, detail[2].ratingValue).
                            onIndexChanged?.invoke(index, data.detail[index].ratingValue)
                        }
                    ),
                    tint = if (index in 0..selection) starColor
                    else Color(217, 217, 217)
                )
            }
        }

        if (showSelectionDescription) {
            // A negative selection means nothing is chosen, so the spacer and label are both left
            // out.
            if (selection >= 0) {
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.height(8.dp)
                )
                // A null label is shown as empty text.
                val selectionText = data.detail[selection].label ?: ""
                val textStyle = LocalTypography.current.label

                // The label's colour comes from the selected option's labelTextColorId, so each
                // rating can style its description differently.
                Text(
                    text = selectionText,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = colorResource(data.detail[selection].labelTextColorId),
                    style = textStyle
                )
            }
        }
    }
}
