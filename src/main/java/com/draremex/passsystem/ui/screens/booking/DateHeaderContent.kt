/*
 * Draws one day cell of the date header strip: a circle behind the day number, sized to the
 * available width, and a small dot when the day has bookings. The colour of the text and the dot
 * depends on whether the cell is selected and highlighted.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

class DateHeaderContent(private val isHighlighted: Boolean, private val isSelected: Boolean, private val header: DateHeaderUiModel) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Caps the cell at 50 dp. In a 36 dp wide slot the cell is 36 dp and the circle is 32.4
        // dp, while in wide slots the circle stops at 40 dp, since 50 × 0.9 = 45.
        val size = min(scope.maxWidth, 50.dp)
        Box(Modifier.height(size), contentAlignment = Alignment.Center) {
            DateBackgroundCircle(isHighlighted, isSelected, min(size * 0.9f, 40.dp))
            Box(contentAlignment = Alignment.TopStart) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Grey is used for a selected day that is not highlighted. Unselected days
                    // ignore the highlight flag and use the fixed RGB colour.
                    val color = if (isSelected) {
                        if (isHighlighted) Color.White else Color(0xFF808080)
                    } else {
                        Color(89, 34, 137)
                    }
                    Text(header.dayNo.toString(), color = color, style = DateHeaderStyles.dayNumberStyle)
                    // Small dot under the day number
                    if (header.hasBookings) {
                        Box(Modifier.size(4.dp).background(color, CircleShape))
                    }
                }
            }
        }
    }
}
