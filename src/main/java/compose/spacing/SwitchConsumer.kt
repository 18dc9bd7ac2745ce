/*
 * Routes callback values to fixed targets by kind, builds an AES-CMAC PRF from a key, creates a
 * table of zeroed counters, and offers static helpers for Compose paths, survey colors and content
 * descriptions. The instance holds only kind. accept and test branch on it, while b and create do
 * not. Every call to create builds a new map. The path helpers follow the same three shapes as in
 * PathShapes: fresh builders returned open, in-place extension, or close and return all nodes.
 * setContentDescriptionFrom completes a builder obtained from
 * CommandSwitchHandler.newDescriptionBuilder.
 */
package compose.spacing

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import clientreports.ReportKey

import cmac.CmacKey

import com.google.crypto.tink.internal.p_2

import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.toSurveyUiColors
import io.sentry.DataCategory
import io.sentry.clientreport.DiscardReason

import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import keys.BaseKey

import kotlin.jvm.internal.DefaultConstructorMarker

import lazyinit.LazyValue

import org.apache.commons.lang3.Functions

import prf.CmacPrf

import sdk.pendo.io.PendoInternal
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler

/** Shared callback implementation; [kind] selects which target each callback forwards to. */
class SwitchConsumer(val kind: Int) : Functions.FailableConsumer<Any?, Throwable>,
    LazyValue.Initializer, sdk.pendo.io.d6.j_2, sdk.pendo.io.d6.e, p_2.a_2 {
    /**
     * kind 20 expects a Throwable, 24 a PendoCommand and any other kind a List. Each cast sits
     * inside its branch, so a wrong type throws ClassCastException only for the branch taken.
     */
    override fun accept(o: Any?) {
        when (kind) {
            20 -> {
                Functions.a(o as Throwable)
            }
            24 -> {
                PendoGlobalCommandHandler.d(o as PendoCommand)
            }
            else -> {
                sdk.pendo.io.c8.f_2.h(o as List<*>)
            }
        }
    }

    /**
     * The key must be a CmacKey or the cast throws ClassCastException. The CmacPrf is constructed
     * before the FIPS check, so a constructor failure surfaces first. If CmacPrf.FIPS then reports
     * incompatibility, GeneralSecurityException is thrown and the built prf is never returned.
     */
    @Throws(GeneralSecurityException::class)
    override fun b(key: BaseKey): Any? {
        val fipsCompatibility = CmacPrf.FIPS
        val cmacKey = key as CmacKey
        val prf = CmacPrf(cmacKey)
        if (!CmacPrf.FIPS.isCompatible()) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        return prf
    }

    // One zeroed counter for every discard reason / data category pair.
    override fun create(): Any? {
        // ConcurrentHashMap allows lookups and updates from several threads without external
        // locking.
        val enumMap: MutableMap<ReportKey, AtomicLong> =
            ConcurrentHashMap()
        // Each reason and category pair is visited once. With R reasons and C categories the map
        // holds R times C entries when every ReportKey is distinct; two pairs giving equal keys
        // would leave only the later counter.
        for (discardReason in DiscardReason.values()) {
            for (dataCategory in DataCategory.values()) {
                enumMap[ReportKey(
                    discardReason.a(),
                    dataCategory.a()
                )] = AtomicLong(0L)
            }
        }
        // The unmodifiable wrapper rejects put and remove, fixing the key set. Each AtomicLong can
        // still be incremented in place through the returned map.
        return Collections.unmodifiableMap(enumMap)
    }

    override fun test(o: Any?): Boolean {
        // The Boolean cast precedes the branch, so a non-Boolean argument throws
        // ClassCastException before any target runs.
        val bool = o as Boolean
        return when (kind) {
            23 -> PendoInternal.h(bool)
            26 -> sdk.pendo.io.p8.a_2.c.i(bool)
            else -> sdk.pendo.io.y8.a_2.r(bool)
        }
    }

    companion object {
        /**
         * Absolute horizontal, then relative vertical: (0, 0, 5, 2) visits (0, 0), (5, 0), (5, 2),
         * and the open builder is returned for chaining.
         */
        @JvmStatic fun buildOpenPath(startX: Float, startY: Float, startX2: Float, startY2: Float): PathBuilder {
            return PathBuilder()
                .moveTo(startX, startY)
                .horizontalLineTo(startX2)
                .verticalLineToRelative(startY2)
        }

        /**
         * Builds a SurveyCustomization from exactly these four arguments and converts it with
         * toSurveyUiColors. Nothing is kept between calls.
         */
        @JvmStatic fun createSurveyColors(
            customization: String,
            token: String,
            endColor: Int,
            marker: DefaultConstructorMarker?
        ): SurveyUiColors {
            return SurveyCustomization(customization, token, endColor, marker).toSurveyUiColors()
        }

        /**
         * Example: (1, 1, 4, 3, 1) moves to (1, 1), steps right to (5, 1), down to (5, 4), back to
         * x 1 at (1, 4), then closes to (1, 1), a 4 by 3 rectangle. The shape is a rectangle only
         * when startX2 equals startX.
         */
        @JvmStatic fun buildClosedRectPath(
            startX: Float,
            startY: Float,
            rightX: Float,
            nestedIdx2: Float,
            startX2: Float
        ): List<PathNode> {
            return PathBuilder()
                .moveTo(startX, startY)
                .horizontalLineToRelative(rightX)
                .verticalLineToRelative(nestedIdx2)
                .horizontalLineTo(startX2)
                .close()
                .nodes
        }

        /**
         * Absolute line, then close back to the subpath start; the returned nodes include
         * everything built before this call.
         */
        @JvmStatic fun closeWithLine(pathBuilder: PathBuilder, startX: Float, startY: Float): List<PathNode> =
            pathBuilder.lineTo(startX, startY).close().nodes

        /**
         * After the absolute line to (startX, startY), the vertical step is relative, ending at
         * (startX, startY + startX2) before closing.
         */
        @JvmStatic fun closeWithVerticalLine(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ): List<PathNode> =
            pathBuilder.lineTo(startX, startY).verticalLineToRelative(startX2).close().nodes

        /**
         * Both the control point (startX, startY) and the end (startX2, startY2) are offsets from
         * the current point. The first control point is still reflected from the previous curve.
         */
        @JvmStatic fun closeWithReflectiveCurve(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> =
            pathBuilder.reflectiveCurveToRelative(startX, startY, startX2, startY2).close().nodes

        /**
         * From (x, y) with (3, 6, 0) the pen reaches (x, y + 3), (6, y + 3), (6, 0), then closes.
         */
        @JvmStatic fun drawTriangleLoop(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineTo(startY)
                .verticalLineTo(startX2)
                .close()
        }

        /**
         * Only the steps at startY and startX2 are relative: with (2, 3, 4, 0) from (x, y) it
         * visits (2, y), (2, y + 3), (6, y + 3), (6, 0), then closes.
         */
        @JvmStatic fun drawStepLoop(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineTo(startX)
                .verticalLineToRelative(startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
                .close()
        }

        /**
         * sb is appended in place, so any text it already held becomes part of the description and
         * the caller's builder keeps the added text. Example: starting from an empty builder, "3 "
         * and "likes" set the description to "3 likes".
         */
        @JvmStatic fun setContentDescriptionFrom(
            sb: StringBuilder,
            value: String,
            value1: String,
            semanticsPropertyReceiver: SemanticsPropertyReceiver
        ) {
            sb.append(value).append(value1)
            semanticsPropertyReceiver.contentDescription = sb.toString()
        }

        /**
         * All three steps are relative; (2, 3, -2) from (x, y) traces (x + 2, y), (x + 2, y + 3),
         * (x, y + 3), then closes.
         */
        @JvmStatic fun closeRelativeSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ): List<PathNode> {
            return pathBuilder
                .horizontalLineToRelative(startX)
                .verticalLineToRelative(startY)
                .horizontalLineToRelative(startX2)
                .close()
                .nodes
        }

        /**
         * Absolute x and y targets alternate with one relative horizontal step, so the last vertex
         * before close is (startX + startX2, startY2).
         */
        @JvmStatic fun closeStepPath(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .horizontalLineTo(startX)
                .verticalLineTo(startY)
                .horizontalLineToRelative(startX2)
                .verticalLineTo(startY2)
                .close()
                .nodes
        }

        /**
         * Three relative steps leave the pen at (x + startY, y + startX + startX2) with the
         * subpath open.
         */
        @JvmStatic fun drawRelativeSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .verticalLineToRelative(startX2)
        }

        /**
         * close() ends the current subpath before moveTo starts a new one at (startY, rightX). The
         * new subpath's first segment is a relative vertical step of nestedIdx2 and is left open.
         */
        @JvmStatic fun moveAfterClose(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            rightX: Float,
            nestedIdx2: Float
        ) {
            pathBuilder
                .horizontalLineTo(startX)
                .close()
                .moveTo(startY, rightX)
                .verticalLineToRelative(nestedIdx2)
        }

        /**
         * Relative vertical and horizontal steps, then an absolute line to (startX2, startY2). The
         * returned list holds every node in the builder.
         */
        @JvmStatic fun closeLineBack(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ): List<PathNode> {
            return pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineToRelative(startY)
                .lineTo(startX2, startY2)
                .close()
                .nodes
        }

        /**
         * An absolute line to (startX, startY), then a relative horizontal step, so the last
         * vertex before closing is (startX + startX2, startY).
         */
        @JvmStatic fun closeLineSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .lineTo(startX, startY)
                .horizontalLineToRelative(startX2)
                .close()
        }

        /**
         * From (x, y) the pen ends at (x + startX + startX2, y + startY + startY2), with the
         * subpath left open.
         */
        @JvmStatic fun lineRelativeSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .lineToRelative(startX, startY)
                .horizontalLineToRelative(startX2)
                .verticalLineToRelative(startY2)
        }

        /**
         * Closes whatever subpath is in progress first, then begins a new one at (startX, startY)
         * with a line to absolute y startX2.
         */
        @JvmStatic fun moveAfterCloseLine(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .close()
                .moveTo(startX, startY)
                .verticalLineTo(startX2)
        }

        /**
         * Three relative steps, then an absolute x target: the last vertex before close is
         * (startY2, y + startX + startX2).
         */
        @JvmStatic fun drawZigzagLoop(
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
                .close()
        }

        /**
         * Relative vertical, then absolute x and y targets: ends at (startY, startX2).
         */
        @JvmStatic fun drawVerticalSteps(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .horizontalLineTo(startY)
                .verticalLineTo(startX2)
        }

        /**
         * The relative diagonal (startY, startX2) follows a relative horizontal step, and the
         * absolute x target startY2 is the last vertex before close.
         */
        @JvmStatic fun drawHorizontalLoop(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .horizontalLineToRelative(startX)
                .lineToRelative(startY, startX2)
                .horizontalLineTo(startY2)
                .close()
        }

        /**
         * Same as drawHorizontalLoop with the axes swapped: the final absolute target is y
         * startY2, reached at x + startY, before closing.
         */
        @JvmStatic fun drawVerticalLoop(
            pathBuilder: PathBuilder,
            startX: Float,
            startY: Float,
            startX2: Float,
            startY2: Float
        ) {
            pathBuilder
                .verticalLineToRelative(startX)
                .lineToRelative(startY, startX2)
                .verticalLineTo(startY2)
                .close()
        }
    }
}
