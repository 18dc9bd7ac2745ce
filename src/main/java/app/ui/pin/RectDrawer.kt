/*
 * Draw callback that fills the whole DrawScope area with one fixed colour on each call.
 */
package app.ui.pin

import androidx.compose.ui.graphics.Color

class RectDrawer(
    val color: Color,
) : (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        scope.drawRect(color = color)
    }
}
