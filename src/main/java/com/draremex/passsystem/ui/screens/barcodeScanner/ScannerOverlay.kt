/*
 * Draws a scanner viewfinder: a rounded frame centred in the draw area at 80% of its width and 35%
 * of its height, with everything outside it darkened. A faint outline is stroked 2dp inside the
 * frame. A white outline around that grows by up to 40dp on each side as pulseProgress rises,
 * takes its opacity from alpha and scales its thickness by pulseStrokeWidthFactor. The caller
 * supplies these three values and must call it from a draw scope, since it extends
 * ContentDrawScope.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

fun ContentDrawScope.drawScanOverlay(
    alpha: Float,
    pulseProgress: Float,
    pulseStrokeWidthFactor: Float
) {
    val scanFrameRect = scanFrameRect(size)
    val strokeWidth = 4.dp.toPx()
    val cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())

    val overlayPath = Path().apply {
        addRoundRect(RoundRect(scanFrameRect, cornerRadius))
    }

    // Darken everything outside the scan frame
    clipPath(overlayPath, clipOp = ClipOp.Difference) {
        drawRect(Color(0x99000000))
    }

    val insetRect = insetRect(scanFrameRect)

    drawRoundRect(
        color = Color(0x40000000),
        topLeft = insetRect.topLeft,
        size = insetRect.size,
        cornerRadius = cornerRadius,
        style = Stroke(width = strokeWidth)
    )

    // At pulseProgress 0 the pulse outline matches the inset outline; at 1 it reaches 40dp past
    // each side. For example, a 200px-wide inset at density 2 becomes 360px wide.
    val pulseExpand = 40.dp.toPx() * pulseProgress
    val animatedSize = insetRect.size.copy(
        width = insetRect.size.width + 2 * pulseExpand,
        height = insetRect.size.height + 2 * pulseExpand
    )
    val animatedTopLeft = insetRect.topLeft.copy(
        x = insetRect.topLeft.x - pulseExpand,
        y = insetRect.topLeft.y - pulseExpand
    )

    // copy replaces the colour's own alpha with the given value instead of multiplying it.
    val animatedColor = Color(0x9AFFFFFF).copy(alpha = alpha)
    val animatedStrokeWidth = strokeWidth * pulseStrokeWidthFactor

    drawRoundRect(
        color = animatedColor,
        topLeft = animatedTopLeft,
        size = animatedSize,
        cornerRadius = cornerRadius,
        style = Stroke(width = animatedStrokeWidth)
    )
}

fun ContentDrawScope.insetRect(scanFrameRect: Rect): Rect {
    val insetLine = 2.dp.toPx()
    return scanFrameRect.copy(
        left = scanFrameRect.left + insetLine,
        top = scanFrameRect.top + insetLine,
        right = scanFrameRect.right - insetLine,
        bottom = scanFrameRect.bottom - insetLine
    )
}

fun scanFrameRect(size: Size): Rect {
    // Example: a 1000x2000 area gives an 800x700 frame whose top-left corner is at (100, 650).
    val width = size.width * 80 / 100
    val height = size.height * 35 / 100
    return Rect(
        offset = Offset(
            x = size.width / 2 - width / 2,
            y = size.height / 2 - height / 2
        ),
        size = Size(width, height)
    )
}
