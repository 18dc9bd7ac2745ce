/*
 * Gathers stateless helpers in the companion for Compose vector paths, composer groups, string
 * building and logging, and implements several Media3, Guava, constraint-layout and component
 * interfaces on the instance. Most overrides hand their arguments to a static helper and return
 * its result. The constructor's variant is read only by apply. Path helpers either start a new
 * PathBuilder or append to the caller's builder, which keeps all commands in call order.
 */
package app.ui.util

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.chunk.ChunkExtractor
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor
import androidx.media3.extractor.TrackOutput
import com.draremex.passforcare.domain.usecases.sync.MutexProvider
import com.google.android.gms.internal.mlkit_vision_barcode.B0_2
import com.google.common.base.Function
import com.google.common.collect.Multimaps
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentContainer
import components.ComponentFactory
import functions.OneArgFunction
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.b_2

class UtilityAdapter(@JvmField val variant: Int) :
    ComponentFactory<Any?>,
    Interpolator,
    Function<Any?, Any?>,
    CacheKeyFactory,
    Consumer<Any?>,
    DrmSessionManager.DrmSessionReference,
    ProgressiveMediaExtractor.Factory,
    ChunkExtractor.Factory,
    MutexProvider {

    companion object {

        // ── Vector path helpers ─────────────────────────────────────────────────────

        @JvmStatic
        fun startPath(x: Float, y: Float) = PathBuilder().apply {
            moveTo(x, y)
        }

        /**
         * Example: (0, 0, 10, 5) moves to (0, 0), draws down to (0, 10), then across to (5, 10);
         * dy and dx are offsets.
         */
        @JvmStatic
        fun buildVerticalHorizontalPath(x: Float, y: Float, dy: Float, dx: Float) = PathBuilder().apply {
            moveTo(x, y)
            verticalLineToRelative(dy)
            horizontalLineToRelative(dx)
        }

        /**
         * horizontalLineTo takes an absolute x: (0, 0, 4, 4, 10) draws to (4, 4), then to (10, 4).
         */
        @JvmStatic
        fun buildLinePath(x: Float, y: Float, x1: Float, y1: Float, width: Float) = PathBuilder().apply {
            moveTo(x, y)
            lineTo(x1, y1)
            horizontalLineTo(width)
        }

        /** Closes the current replace group, opens a new one with [rawCode] and returns its remembered value. */
        @JvmStatic
        fun rememberReplaceGroupValue(composer: Composer, rawCode: Int): Any? {
            // Ending first requires a replace group to be open already; the value read may be
            // Composer.Empty when nothing was remembered yet.
            composer.endReplaceGroup()
            composer.startReplaceGroup(rawCode)
            return composer.rememberedValue()
        }

        /**
         * className comes first, then the Class's toString, e.g. (String::class.java, "type: ")
         * gives "type: class java.lang.String".
         */
        @JvmStatic
        fun concatWithClass(clazz: Class<*>, className: String) = "${className}${clazz}"

        /**
         * No separators are added; (a, b, c, 7, e) as "a", "b", "c", 7, "e" gives "abc7e".
         */
        @JvmStatic
        fun concatFields(a: String, b: String, c: String, d: Int, e: String) =
            "$a$b$c$d$e"

        /** Checks [value] and [fn] for null under the given parameter names, then starts a builder with [prefix]. */
        @JvmStatic
        fun appendChecked(
            value: CharSequence?,
            key: String,
            fn: OneArgFunction<*, *>?,
            message: String,
            prefix: CharSequence?,
        ): StringBuilder {
            // Throws NullPointerException naming key or message when value or fn is null; a null
            // prefix is appended as the text "null".
            Intrinsics.checkNotNullParameter(value, key)
            Intrinsics.checkNotNullParameter(fn, message)
            return StringBuilder().append(prefix)
        }

        @JvmStatic
        fun singletonMap(clazz: Class<*>, value: B0_2) =
            hashMapOf(clazz to value)

        /**
         * Returns every node the builder has collected, including ones added before this call,
         * after closing back to the subpath start.
         */
        @JvmStatic
        fun closedPathNodes(builder: PathBuilder, width: Float) = builder.apply {
            horizontalLineToRelative(width)
            close()
        }.nodes

        /**
         * Example: from (2, 3) with width 5 and y 4 it draws to (7, 3), then (7, 7), then closes;
         * y is relative.
         */
        @JvmStatic
        fun closedRectNodes(builder: PathBuilder, width: Float, y: Float) = builder.apply {
            horizontalLineToRelative(width)
            verticalLineToRelative(y)
            close()
        }.nodes

        /**
         * Logs label followed by viewMode, e.g. ("mode=", 3) gives "mode=3".
         */
        @JvmStatic
        fun logWarning(viewMode: Int, label: String, tag: String) {
            Log.w(tag, "$label$viewMode")
        }

        /**
         * Never returns; the passed builder keeps level, key, message and tag appended in that
         * order.
         */
        @JvmStatic
        fun throwIllegalState(level: Int, key: String, message: String, tag: String, builder: StringBuilder) {
            error("${builder.append(level).append(key).append(message).append(tag)}")
        }

        /**
         * Restoring first brings back the canvas state saved earlier before the draw size is
         * reset.
         */
        @JvmStatic
        fun restoreCanvasSize(context: DrawContext, size: Size) {
            context.canvas.restore()
            context.size = size
        }

        /**
         * Only the last vertical line is absolute; this and the helpers below mutate the builder
         * in place and return Unit.
         */
        @JvmStatic
        fun buildClosedShape(
            b: PathBuilder,
            dy0: Float,
            dx1: Float,
            top: Float,
        ) = b.apply {
            verticalLineToRelative(dy0)
            horizontalLineToRelative(dx1)
            verticalLineTo(top)
            close()
        }.let { Unit }

        /**
         * Closing ends the first subpath, so the move to (left, top) starts a second one.
         */
        @JvmStatic
        fun buildSegmentPath(
            b: PathBuilder,
            dy0: Float,
            left: Float,
            top: Float,
            dx1: Float,
        ) = b.apply {
            verticalLineToRelative(dy0)
            close()
            moveTo(left, top)
            horizontalLineToRelative(dx1)
        }.let { Unit }

        @JvmStatic
        fun buildOpenPath(
            b: PathBuilder,
            dy0: Float,
            left: Float,
            top: Float,
        ) = b.apply {
            verticalLineToRelative(dy0)
            close()
            moveTo(left, top)
        }.let { Unit }

        /**
         * All segments are relative: from (0, 0) with (2, 3, 4, 5) it reaches (0, 2), (3, 6), then
         * (3, 11).
         */
        @JvmStatic
        fun buildRelativePath(
            b: PathBuilder,
            dy0: Float,
            dx1: Float,
            dy1: Float,
            dy2: Float,
        ) = b.apply {
            verticalLineToRelative(dy0)
            lineToRelative(dx1, dy1)
            verticalLineToRelative(dy2)
        }.let { Unit }

        /**
         * From a subpath starting at (0, 0), (4, -2, 3) draws to (4, 0), then (2, 3), and closes,
         * forming a triangle.
         */
        @JvmStatic
        fun buildTrianglePath(
            b: PathBuilder,
            dx0: Float,
            dx1: Float,
            dy: Float,
        ) = b.apply {
            horizontalLineToRelative(dx0)
            lineToRelative(dx1, dy)
            close()
        }.let { Unit }

        @JvmStatic
        fun buildQuadPath(
            b: PathBuilder,
            dx0: Float,
            x1: Float,
            y1: Float,
        ) = b.apply {
            horizontalLineToRelative(dx0)
            lineTo(x1, y1)
            close()
        }.let { Unit }
    }

    // ── ExoPlayer / Media3 helpers ──────────────────────────────────────────
    override fun createProgressiveMediaExtractor(
        containerFormat: Int,
        format: Format,
        blockOnPreparation: Boolean,
        closedCaptionFormats: List<Format>,
        trackOutput: TrackOutput?,
        playerId: PlayerId,
    ): ChunkExtractor? =
        MediaParserChunkExtractor.a(containerFormat, format, blockOnPreparation, closedCaptionFormats, trackOutput, playerId)

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor =
        MediaParserExtractorAdapter.a(playerId)

    override fun buildCacheKey(dataSpec: DataSpec): String = CacheKeyFactory.a(dataSpec)

    override fun registerTransport(registrar: ComponentContainer): Any? =
        TransportRegistrar.a(registrar)

    override fun getMutex(): MutexImpl = b_2.a()

    override fun getInterpolation(v: Float): Float = Transition.c(v)

    override fun release() {
        DrmSessionManager.DrmSessionReference.b()
    }

    /**
     * Variant 8 expects a Bundle and returns a Tracks.Group; any other variant expects a
     * Collection, and a wrong input type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? = when (variant) {
        8 -> Tracks.Group.fromBundle(input as Bundle)
        else -> Multimaps.a(input as Collection<*>)
    }

    /**
     * Expects a DRM EventDispatcher and tells its listeners the keys were loaded.
     */
    override fun accept(p: Any?) {
        (p as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }
}
