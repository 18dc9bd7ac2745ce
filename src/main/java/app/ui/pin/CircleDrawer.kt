/*
 * Draw callback that fills a circle in one fixed colour, using drawCircle's default centre and
 * radius.
 */
package app.ui.pin

import androidx.compose.ui.graphics.Color

class CircleDrawer(
    val color: Color,
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        scope.drawCircle(color = color)
    }
}
