/*
 * Draws a single horizontal line at the bottom edge of the draw area, for use with drawBehind.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class BottomBorderDraw (val strokeWidth: Float, val color: Color) : Function1<DrawScope, Unit>{
    override fun invoke(drawScope: DrawScope) {
        val width = drawScope.size.width
        val halfStrokeWidth = strokeWidth / 2
        // The line is raised by half the stroke so the stroke stays inside the bounds, e.g. a 4px
        // stroke at 100px height is centred at 98.
        val height = drawScope.size.height - halfStrokeWidth
        drawScope.drawLine(
            color,
            start = Offset(
                0f,
                height,
            ),
            end = Offset(
                width,
                height,
            ),
            strokeWidth = strokeWidth,
        )
    }
}
