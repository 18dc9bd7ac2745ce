/*
 * Draws one shift row in the bookings list as a pill with rounded left corners and a flat right
 * edge. A label fills the left side and the shift time sits at the right. The label is the shift
 * title only when the row marks the start of a shift. Otherwise it is a localized string built
 * from the customised run term.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.compose.LocalCustomisedTerms
import java.util.Locale

@Composable
fun Shift(shift: ShiftUiModel, modifier: Modifier = Modifier) {
    // The customised terms come from the composition, so the other-shift label follows whatever
    // wording is provided above this row.
    val terms = LocalCustomisedTerms.current
    // Padding comes before background, so the 12 dp start gap stays outside the coloured pill.
    Row(
        modifier = modifier
            .padding(start = 12.dp)
            .background(
                DateHeaderStyles.colorSurface,
                shape = RoundedCornerShape(
                    topStart = 13.dp,
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 13.dp
                )
            )
            .defaultMinSize(350.dp, 25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the label all leftover width, pushing the time to the right edge.
        // Lowercasing with Locale.ROOT keeps the term the same on every device locale.
        Text(
            text = if (shift.isStartOfShift) shift.title else stringResource(
                id = R.string.work_on_other_shift,
                terms.run.lowercase(Locale.ROOT)
            ),
            modifier = Modifier
                .weight(1f)
                .padding(16.dp, 4.dp, 4.dp, 4.dp)
                .align(Alignment.CenterVertically),
            style = DateHeaderStyles.dayLabelStyle
        )
        // The time keeps its natural width, and its 16 dp end padding mirrors the label's 16 dp
        // start padding.
        Text(
            shift.time,
            modifier = Modifier
                .padding(4.dp, 4.dp, 16.dp, 4.dp)
                .align(Alignment.CenterVertically),
            style = DateHeaderStyles.dayNumberStyle
        )
    }
}
