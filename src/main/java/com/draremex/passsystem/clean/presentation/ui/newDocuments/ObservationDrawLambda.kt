/*
 * Builds a Modifier that draws its content first and then a scan overlay on top, picked from the
 * current ScanState. Searching passes the three animated floats to drawScanOverlay, while any
 * other state other than VerifyingState2 calls it with fixed values. VerifyingState2 dims
 * everything outside a rounded frame, strokes a faint border, and sweeps a white segment around
 * that border from borderAnimateProgress. The State values are read inside the draw lambda, so a
 * change to them redraws the overlay without recomposing.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.ui.screens.barcodeScanner.ScanState
import com.draremex.passsystem.ui.screens.barcodeScanner.drawScanOverlay
import com.draremex.passsystem.ui.screens.barcodeScanner.insetRect
import com.draremex.passsystem.ui.screens.barcodeScanner.scanFrameRect

internal fun scanOverlayModifier(
    scanProgress: androidx.compose.runtime.State<ScanState>,
    fadeAlpha: MutableFloatState,
    animFraction: MutableFloatState,
    overlayAlpha: MutableFloatState,
    borderAnimateProgress: MutableFloatState,
): Modifier {
    // These are Dp values despite their names, and they become pixels through toPx inside the draw
    // scope, where the density is known.
    val cornerPx = 10.dp
    val strokePx = 4.dp
    return Modifier.drawWithContent {
            drawContent()
            // The state is read once per draw, so each branch works from one consistent value.
            val state = scanProgress.value
            if (state == ScanState.SearchingState){
                drawScanOverlay(animFraction.floatValue, fadeAlpha.floatValue, overlayAlpha.floatValue)
            } else if (state == ScanState.VerifyingState2) {
                val progress = borderAnimateProgress.floatValue
                val baseRect = scanFrameRect(size)

                val insetRect = insetRect(baseRect)
                val cornerRadius = CornerRadius(cornerPx.toPx(), cornerPx.toPx())

                // Dim everything outside the scan frame
                val hole = Path().apply { addRoundRect(RoundRect(baseRect, cornerRadius)) }
                // ClipOp.Difference lets the dim fill everywhere except the rounded hole at
                // baseRect, while the border below uses the smaller insetRect.
                clipPath(hole, ClipOp.Difference) {
                    drawRect(color = Color(0x99000000))
                }

                val baseColor = Color(0x9AFFFFFF)
                drawRoundRect(
                    color = baseColor,
                    topLeft = insetRect.topLeft,
                    size = insetRect.size,
                    cornerRadius = cornerRadius,
                    style = Stroke(width = strokePx.toPx())
                )

// Progress line
                val path = Path().apply {
                    addRoundRect(RoundRect(insetRect, cornerRadius))
                }

                // The round rect added above is already a closed contour, so forceClosed is not
                // needed to measure its full perimeter.
                val pathMeasure = PathMeasure().apply {
                    setPath(path,false)
                }

                val length = pathMeasure.length
                // The highlight covers 30% of the perimeter starting at the progress fraction;
                // with length 1000 and progress 0.8 it runs from 800 to 1100.
                val start = length * progress
                val end = length * (progress + 0.3f)

                val animatedPath = Path()
                pathMeasure.getSegment(start, end, animatedPath)

                drawPath(
                    path = animatedPath,
                    color = Color.White,
                    style = Stroke(width = strokePx.toPx())
                )

                // When the segment passes the end of the path, the overflow is drawn from the
                // start: in the example, wrapEnd is (0.8 + 0.3 - 1) * 1000 = 100, so 0 to 100 is
                // drawn too.
                if (progress + 0.3f > 1f) {
                    val wrapEnd = (progress + 0.3f -1f) * length
                    pathMeasure.getSegment(0f, wrapEnd, animatedPath)
                    drawPath(
                        path = animatedPath,
                        color = Color.White,
                        style = Stroke(width = strokePx.toPx())
                    )
                }
            } else {
                drawScanOverlay(1f, 0f, 1f)
            }
        }
}
