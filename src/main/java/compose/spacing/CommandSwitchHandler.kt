/*
 * Forwards untyped callback values to fixed targets chosen by the integer kind, and supplies
 * static helpers that append segments to a Compose PathBuilder. accept, test and transform cast
 * their argument to the type their target expects, so a value of the wrong type throws
 * ClassCastException. create, map and transform do not look at kind. Each PathBuilder call appends
 * a node and returns the same builder. A start helper's result can therefore be handed to the
 * in-place helpers and finished by one that closes and returns the node list.
 */
package compose.spacing

import composeupdaters.DependencyContainer
import composeupdaters.InstanceFactory

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import app.measurement.runner.ExceptionMapper
import app.measurement.runner.ExceptionSource

import com.google.firebase.installations.FirebaseInstallationsRegistrar

import io.intercom.android.sdk.state.State
import io.intercom.android.sdk.store.Store

import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.PendoCommandDispatcher
import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler
import sdk.pendo.io.activities.PendoGuideVisualActivity

/** Shared callback implementation; [kind] selects which target each callback forwards to. */
class CommandSwitchHandler(val kind: Int) : InstanceFactory, Store.Selector, ExceptionMapper,
    sdk.pendo.io.d6.e, sdk.pendo.io.d6.j_2 {
    /**
     * kind 19 routes the command to PendoCommandDispatcher; any other value goes to
     * PendoGlobalCommandHandler.
     */
    override fun accept(o: Any?) {
        // The cast runs before the branch, so a non-PendoCommand argument throws
        // ClassCastException whatever the kind.
        val pendoCommand = o as PendoCommand
        when (kind) {
            19 -> PendoCommandDispatcher.b(pendoCommand)
            else -> PendoGlobalCommandHandler.g(pendoCommand)
        }
    }

    /**
     * Every instance delegates to FirebaseInstallationsRegistrar with the given container and
     * returns its result unchanged.
     */
    override fun create(container: DependencyContainer): Any? {
        return FirebaseInstallationsRegistrar.a(container)
    }

    /**
     * Returns the boxed Int -1 for every input and every kind.
     */
    override fun map(i: ExceptionSource): Any? {
        return -1
    }

    /**
     * Each branch does its own cast. Kind 21 expects an sdk.pendo.io.e9.b_2.c, and every other
     * kind expects a Boolean, so a mismatched type fails only inside the branch taken.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            21 -> sdk.pendo.io.c8.f_2.j(o as sdk.pendo.io.e9.b_2.c)
            22 -> sdk.pendo.io.p8.a_2.c.e(o as Boolean)
            else -> PendoGuideVisualActivity.k(o as Boolean)
        }
    }

    /**
     * The argument must be an Intercom State, and the result is whatever its
     * programmaticCarouselState returns.
     */
    override fun transform(o: Any?): Any? {
        return (o as State).programmaticCarouselState()
    }

    companion object {
        /**
         * Example: (0, 0, 4, 6) moves to (0, 0), draws to (4, 0) because the horizontal step is
         * relative, then to (4, 6) because the vertical target is absolute; the builder is
         * returned open for more segments.
         */
        @JvmStatic fun startHorizontalPath(
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
        }

        /**
         * Example: (2, 2, 3, 8, 1) moves to (2, 2), steps down 3 to (2, 5), then draws to the
         * absolute point (8, 1); the last two arguments are an x and a y despite their names.
         */
        @JvmStatic fun startVerticalLinePath(
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float,
            startX3: Float
        ): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .verticalLineToRelative(startX2)
                .lineTo(startY2, startX3)
        }

        /**
         * Returns a new empty builder on each call, which SwitchConsumer.setContentDescriptionFrom
         * can fill and publish as a content description.
         */
        @JvmStatic fun newDescriptionBuilder(
            this_with: SemanticsPropertyReceiver,
            reactionEmoji: String
        ): StringBuilder =
            StringBuilder()

        /**
         * Relative horizontal step, relative diagonal (startY, startX2), absolute x target
         * startY2, then close. The returned list holds every node in the builder, including those
         * added before this call.
         */
        @JvmStatic fun closeHorizontalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .horizontalLineToRelative(startX)
                .lineToRelative(startY, startX2)
                .horizontalLineTo(startY2)
                .close()
                .nodes
        }

        /**
         * Mutates the caller's builder: from the current point (x, y) the pen ends at (x + startX
         * + startX2, y + startY), with the subpath left open.
         */
        @JvmStatic fun drawHorizontalVerticalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineToRelative(startY)
                .horizontalLineToRelative(startX2)
        }

        /**
         * Starts a new subpath at (startX, startY), then draws to absolute y startX2 and absolute
         * x startY2, ending at (startY2, startX2).
         */
        @JvmStatic fun moveVerticalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .moveTo(startX, startY)
                .verticalLineTo(startX2)
                .horizontalLineTo(startY2)
        }

        /**
         * Example: (1, 1, 5, 3) moves to (1, 1), draws to (1, 5), then 3 to the right to (4, 5).
         */
        @JvmStatic fun startVerticalPath(
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .verticalLineTo(startX2)
                .horizontalLineToRelative(startY2)
        }

        /**
         * Both segments are relative: (0, 0, 2, 3, 4) visits (0, 0), (0, 2), then (3, 6).
         */
        @JvmStatic fun startVerticalRelativePath(
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float,
            startX3: Float
        ): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .verticalLineToRelative(startX2)
                .lineToRelative(startY2, startX3)
        }

        /**
         * close() draws back to the start of the current subpath, which is the last moveTo point,
         * not the point this call began from.
         */
        @JvmStatic fun closeLineHorizontal(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .lineToRelative(startX, startY)
                .horizontalLineToRelative(startX2)
                .close()
        }

        /**
         * Only the final step is absolute, so from (x, y) the pen ends at (startY2, y + startX +
         * startX2).
         */
        @JvmStatic fun drawVerticalStepsBack(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .verticalLineToRelative(startX2)
                .horizontalLineTo(startY2)
        }

        /**
         * From (x, y) with (10, 2, 3, 0) the pen reaches (x, 10), (x + 2, 10), (x + 2, 13), (0,
         * 13), then closes to the subpath start.
         */
        @JvmStatic fun closeVerticalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineTo(startX)
                .horizontalLineToRelative(startY)
                .verticalLineToRelative(startX2)
                .horizontalLineTo(startY2)
                .close()
        }

        /**
         * The absolute lineTo makes the last vertex before close always (startX2, startY2),
         * whatever the current position.
         */
        @JvmStatic fun closeLinePath(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .lineTo(startX2, startY2)
                .close()
        }

        /**
         * Only the third step is relative; (4, 4, 2, 0) visits (4, y), (4, 4), (6, 4), (6, 0) and
         * then closes.
         */
        @JvmStatic fun drawAlternatingSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineTo(startX)
                .verticalLineTo(startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
                .close()
        }

        /**
         * Only the third step is absolute, and the subpath is left open; ends at (startX2, y +
         * startY + startY2).
         */
        @JvmStatic fun drawRelativeStepsForward(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineToRelative(startY)
                .horizontalLineTo(startX2)
                .verticalLineToRelative(startY2)
        }

        /**
         * Two relative steps, then absolute vertical and horizontal targets, so the last vertex
         * before closing is (startY2, startX2).
         */
        @JvmStatic fun closeAlternatingSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .verticalLineTo(startX2)
                .horizontalLineTo(startY2)
                .close()
        }

        /**
         * The vertical segment and close() finish the current subpath before moveTo opens a new
         * one at (startY, startX2). Swapping the order would close the new subpath instead.
         */
        @JvmStatic fun moveAfterVerticalClose(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineTo(startX)
                .close()
                .moveTo(startY, startX2)
                .verticalLineTo(startY2)
        }
    }
}
