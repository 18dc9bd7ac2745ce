/*
 * Builds one day column from a label, an 8.dp gap and DateHeaderContent. It returns a
 * LazyItemScope extension lambda instead of drawing directly, so it must be invoked inside a lazy
 * list item. Only there can fillParentMaxWidth size each column to a seventh of the parent,
 * letting seven columns span its width.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Lazy list item content for one day of the date header; only days with bookings are clickable.
fun DateHeaderItem(
    model: DateHeaderUiModel,
    onClick: (DateHeaderUiModel) -> Unit,
    selected: Boolean,
    highlighted: Boolean
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            // 1/7 of the parent width
            .fillParentMaxWidth(fraction = 0.14285715f)
            .clickable(
                enabled = model.hasBookings,
                onClick = {
                    onClick.invoke(model)
                }),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = model.dayText,
            style = DateHeaderStyles.labelStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        BoxWithConstraints {
            // DateHeaderContent returns a lambda, which is invoked at once with this
            // BoxWithConstraints scope so it receives the cell's measured constraints.
            DateHeaderContent(isHighlighted = highlighted, isSelected = selected, header = model)(this)
        }
    }
}
