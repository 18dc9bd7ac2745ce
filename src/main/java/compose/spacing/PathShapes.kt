/*
 * Holds a pair of Pendo callbacks with no state, plus static helpers that mostly extend a Compose
 * PathBuilder with fixed runs of line, curve and close segments. Helpers returning a PathBuilder
 * start a fresh path. Those returning List<PathNode> close the current subpath and return every
 * node the builder holds. The rest mutate the caller's builder in place. checkArity and
 * writeMapEntry do not touch paths: one compares a FunctionImpl's arity, the other calls writer.c
 * with a label and then writer.f with a looked-up map value.
 */
package compose.spacing

import analytics.Helpers

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import io.sentry.n
import io.sentry.z_2

import java.io.IOException

import kotlin.jvm.internal.FunctionImpl

import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler

class PathShapes : sdk.pendo.io.d6.j_2, sdk.pendo.io.d6.e {
    /**
     * accept does not switch on a kind. It casts, which throws ClassCastException for a
     * non-PendoCommand, then forwards to PendoGlobalCommandHandler.h.
     */
    override fun accept(o: Any?) {
        PendoGlobalCommandHandler.h(o as PendoCommand)
    }

    /**
     * The argument reaches GuidesManager uncast, so any type, including null, is passed through.
     */
    override fun test(o: Any?): Boolean {
        return GuidesManager.d(o)
    }

    companion object {
        /**
         * Every step after the move is relative: (0, 0, 3, 2, 4) visits (0, 0), (0, 3), (2, 3),
         * (2, 7).
         */
        @JvmStatic fun startZigzagPath(
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float,
            startX3: Float
        ): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .verticalLineToRelative(startX2)
                .horizontalLineToRelative(startY2)
                .verticalLineToRelative(startX3)
        }

        // Throws when the arity does not match; otherwise hands back the exception for the caller to throw.
        @JvmStatic fun checkArity(functionImpl: FunctionImpl, arity: Int): UnsupportedOperationException {
            // The message is assembled by Helpers.newBuilderWith from the expected arity and two
            // label strings, with the actual arity appended last. Example: expected 2, actual 3
            // throws IllegalStateException; equal arities fall through.
            if (functionImpl.getArity() != arity) {
                throw IllegalStateException(
                    Helpers.newBuilderWith(
                        arity,
                        "Wrong function arity, expected: ",
                        ", actual: "
                    ).append(functionImpl.getArity()).toString()
                )
            }
            return UnsupportedOperationException()
        }

        /**
         * From (x, y) with (5, 2) the pen goes to (x, y + 5), then (x + 2, y + 5), then closes;
         * the returned nodes include any added earlier.
         */
        @JvmStatic fun closeVerticalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float
        ): List<PathNode> {
            return pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .close()
                .nodes
        }

        /**
         * reflectiveCurveTo reflects the previous curve's second control point to get its first
         * one, so the shape depends on the segment before. (startX, startY) is the second control
         * point and (startX2, startY2) the absolute end.
         */
        @JvmStatic fun buildReflectivePath(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .reflectiveCurveTo(startX, startY, startX2, startY2)
                .close()
                .nodes
        }

        /**
         * Relative diagonal, then absolute x target: from (1, 1) with (2, 3, 0) the pen reaches
         * (3, 4), then (0, 4), then closes.
         */
        @JvmStatic fun closeLineDiagonal(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .lineToRelative(startX, startY)
                .horizontalLineTo(startX2)
                .close()
        }

        /**
         * Closes the current subpath after a relative horizontal step, then opens another at
         * (startY, startX2) whose relative step startY2 is left open.
         */
        @JvmStatic fun moveHorizontalClose(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .close()
                .moveTo(startY, startX2)
                .horizontalLineToRelative(startY2)
        }

        /**
         * A missing key yields null from the HashMap lookup, and that null is passed on to
         * writer.f. c is called with the label before f, and an IOException from either
         * propagates.
         */
        @JvmStatic @Throws(IOException::class) fun writeMapEntry(
            hashMap: HashMap<String, Any?>,
            key: String,
            writer: z_2,
            string: String,
            logger: n
        ) {
            val value: Any? = hashMap[key]
            writer.c(string)
            writer.f(logger, value)
        }

        /**
         * Alternates relative and absolute targets: with (2, 5, 3, 0) from (x, y) it visits (x +
         * 2, y), (x + 2, 5), (x + 5, 5), (x + 5, 0), then closes.
         */
        @JvmStatic fun closeHorizontalZigzag(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineTo(startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
                .close()
                .nodes
        }

        /**
         * The pen ends at (startX2, startY) before close() draws the final edge.
         */
        @JvmStatic fun drawHorizontalTriangle(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineTo(startY)
                .horizontalLineTo(startX2)
                .close()
        }

        /**
         * Absolute horizontal and relative vertical pairs: the end point is (startX2, y + startY +
         * startY2).
         */
        @JvmStatic fun drawHorizontalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineTo(startX)
                .verticalLineToRelative(startY)
                .horizontalLineTo(startX2)
                .verticalLineToRelative(startY2)
        }

        /**
         * The diagonal (startY, startX2) is relative, the vertical target startY2 absolute; the
         * returned list holds every node in the builder, not just these.
         */
        @JvmStatic fun closeVerticalLineLoop(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .verticalLineToRelative(startX)
                .lineToRelative(startY, startX2)
                .verticalLineTo(startY2)
                .close()
                .nodes
        }

        /**
         * The middle step is the only absolute one, so the pen ends at (startY, y + startX +
         * startX2).
         */
        @JvmStatic fun drawVerticalStepsAlt(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineTo(startY)
                .verticalLineToRelative(startX2)
        }

        /**
         * Three relative steps and an absolute final y: ends at (x + startX + startX2, startY2).
         */
        @JvmStatic fun drawRelativeZigzag(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineToRelative(startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
        }

        /**
         * The diagonal starts from (startX, y + startY), so it ends at (startX + startX2, y +
         * startY + startY2).
         */
        @JvmStatic fun drawHorizontalLineCurve(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineTo(startX)
                .verticalLineToRelative(startY)
                .lineToRelative(startX2, startY2)
        }

        /**
         * Same as drawHorizontalLineCurve with the axes swapped: ends at (x + startY + startX2,
         * startX + startY2).
         */
        @JvmStatic fun drawVerticalLineCurve(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineTo(startX)
                .horizontalLineToRelative(startY)
                .lineToRelative(startX2, startY2)
        }
    }
}
