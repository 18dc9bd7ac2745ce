/*
 * Draws a single horizontal line along the top edge of the draw area, for use with drawBehind.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class TopBorderDraw(val color: Color, val strokeWidth: Float) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        // The line is centred on y = 0, so half the stroke lies above the bounds.
        drawScope.drawLine(
            color,
            start = Offset(
                0f,
                0f,
            ),
            end = Offset(
                width,
                0f,
            ),
            strokeWidth = strokeWidth,
        )
    }

}
