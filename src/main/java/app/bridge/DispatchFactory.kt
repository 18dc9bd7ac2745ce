/*
 * Implements seven callback interfaces in one class, where the mode fixed at construction picks
 * what apply, construct and getComponents return. The other overrides ignore mode and pass their
 * arguments straight to one library call each. The companion holds static helpers: PathBuilder
 * steps that can chain from buildPath through the segment helpers to buildNodes, string joining,
 * access to lists from the end, and small integer formulas.
 */
package app.bridge

import functions.ComposeFunction3
import composeupdaters.ComponentContainer
import composeupdaters.ComponentFactory
import composeupdaters.ComponentKey
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.MediaExtractorCompat
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.extractor.Extractor
import com.google.common.base.Function
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

class DispatchFactory(@JvmField val mode: Int) : ComponentFactory, EncoderFactory, Interpolator, Function<Any, Any>,
    BitmapFactoryImageDecoder.BitmapDecoder, ContextValueComponent.ValueExtractor, ObjectConstructor<Any> {
    /**
     * Asks PackageManager which package installed this app; when that comes back null the result
     * is the empty string and FirebaseCommonRegistrar.a is never called.
     */
    override fun extract(context: Context): String {
        val packageManager: PackageManager = context.getPackageManager()
        val str: String? = packageManager.getInstallerPackageName(context.getPackageName())
        return if (str != null) FirebaseCommonRegistrar.a(str) else ""
    }

    /**
     * Modes 16 and 17 expect a Bundle; every other mode casts obj to Extractor, so an argument of
     * the wrong type fails with ClassCastException at the cast.
     */
    override fun apply(obj: Any): Any {
        return when (mode) {
            16 -> MediaItem.SubtitleConfiguration.fromBundle(obj as Bundle)
            17 -> TrackSelectionOverride.fromBundle(obj as Bundle)
            else -> MediaExtractorCompat.a(obj as Extractor)
        }
    }

    /**
     * Mode 23 gives a new ConcurrentHashMap and any other mode a new ArrayDeque, so each call
     * returns a fresh empty container.
     */
    override fun construct(): Any {
        return when (mode) {
            23 -> ConcurrentHashMap<Any, Any>()
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Declares the checked exception for Java callers; it can come from the EncoderImpl
     * constructor and is not caught here.
     */
    @Throws(InvalidConfigException::class)
    override fun createEncoder(executor: Executor, encoderConfig: EncoderConfig): Encoder {
        return EncoderImpl(executor, encoderConfig)
    }

    /**
     * Mode 0 builds a new aggregator over every registered ComponentEntry on each call, but all of
     * them share the one registry instance; any other mode hands the container to
     * TransportRegistrar.c.
     */
    override fun getComponents(container: ComponentContainer): Any {
        return when (mode) {
            0 -> {
                val entries = container.getAll(ComponentKey.of(ComponentEntry::class.java))
                // Lazily creates the shared registry with double-checked locking.
                val registry = ReflectionCacheHolder.instance ?: synchronized(ReflectionCacheHolder::class.java) {
                    ReflectionCacheHolder.instance
                        ?: ReflectionCacheHolder().also { ReflectionCacheHolder.instance = it }
                }
                ComponentEntryAggregator(entries, registry)
            }

            else -> TransportRegistrar.c(container)
        }
    }

    override fun decode(data: ByteArray?, length: Int): Bitmap? {
        return BitmapFactoryImageDecoder.Factory.a(length, data)
    }

    override fun getInterpolation(t: Float): Float {
        return Transition.f(t)
    }

    companion object {
        /**
         * Draws an absolute line to (x, dy), then moves down by dx1 and across by dx2; from (0,0)
         * with (2, 3, 4, 5) the pen ends at (7, 7).
         */
        @JvmStatic
        fun addLineSegment(p: PathBuilder, x: Float, dy: Float, dx1: Float, dx2: Float) {
            p.lineTo(x, dy)
            p.verticalLineToRelative(dx1)
            p.horizontalLineToRelative(dx2)
        }

        @JvmStatic
        fun appendFloat(obj: String, value: Float): String {
            val sb = StringBuilder(obj)
            sb.append(value)
            return sb.toString()
        }

        @JvmStatic
        fun appendUri(obj: String, uri: Uri): String {
            val sb = StringBuilder(obj)
            sb.append(uri)
            return sb.toString()
        }

        /**
         * close() ends the current subpath before nodes is read, so the returned list includes the
         * close command.
         */
        @JvmStatic
        fun buildNodes(p: PathBuilder, dx: Float, dy: Float, offset: Float): List<PathNode>? {
            p.lineToRelative(dx, dy)
            p.verticalLineToRelative(offset)
            p.close()
            return p.nodes
        }

        /**
         * Starts a new builder at (start, odd), draws to x = even and then to y = radius, then a
         * relative horizontal by dx, and leaves the path open for more commands.
         */
        @JvmStatic
        fun buildPath(start: Float, odd: Float, even: Float, radius: Float, dx: Float): PathBuilder {
            val p = PathBuilder()
            p.moveTo(start, odd)
            p.horizontalLineTo(even)
            p.verticalLineTo(radius)
            p.horizontalLineToRelative(dx)
            return p
        }

        /**
         * Integer division: total 100, height 40 and divisor 2 give 30; remainders are truncated
         * and divisor 0 throws ArithmeticException.
         */
        @JvmStatic
        fun centerOffset(placeable: Placeable, total: Int, divisor: Int): Int {
            return (total - placeable.height) / divisor
        }

        @JvmStatic
        fun closeAndMove(p: PathBuilder, x: Float, dy1: Float, dx1: Float, dx2: Float) {
            p.lineToRelative(x, dy1)
            p.close()
            p.moveTo(dx1, dx2)
        }

        /**
         * Like closeAndMove, but the closing segment is an absolute horizontal line to dx1 and the
         * new subpath starts at (y, dx2).
         */
        @JvmStatic
        fun closePathAt(p: PathBuilder, dx1: Float, y: Float, dx2: Float) {
            p.horizontalLineTo(dx1)
            p.close()
            p.moveTo(y, dx2)
        }

        /**
         * Integer.hashCode(x) equals x, so the result is (x + y) * factor; (3, 4, 31) gives 217,
         * and overflow wraps.
         */
        @JvmStatic
        fun combineHash(x: Int, y: Int, factor: Int): Int {
            return (Integer.hashCode(x) + y) * factor
        }

        @JvmStatic
        fun concatThree(s1: String, s2: String, s3: String): String {
            return s1 + s2 + s3
        }


        /**
         * f counts back from the end: 1 returns the last element and l.size the first; other
         * values throw IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getFromEnd(l: ArrayList<Any?>, f: Int): Any? {
            return l.get(l.size - f)
        }

        /**
         * The Long is read as the Color's packed bits, and its hash goes into (hash + x) * y with
         * wrapping Int arithmetic.
         */
        @JvmStatic
        fun hashColor(x: Int, y: Int, color: Long): Int {
            return (Color(color.toULong()).hashCode() + x) * y
        }

        /**
         * Runs c first and only then opens a replaceable group with key, so the caller has to end
         * that group afterward.
         */
        @JvmStatic
        fun invokeComposable(size: Int, c: ComposeFunction3, updater: SkippableUpdater<Composer>, composer: Composer, key: Int) {
            c.invoke(updater, composer, size)
            composer.startReplaceableGroup(key)
        }

        /**
         * c is appended last, not between the strings: ('!', "a", "b") gives "ab!".
         */
        @JvmStatic
        fun joinWithChar(c: Char, s1: String, s2: String): String {
            val sb: StringBuilder = StringBuilder(s1)
            sb.append(s2)
            sb.append(c)
            return sb.toString()
        }

        /**
         * i counts back from the end as in getFromEnd; 1 removes and returns the last element.
         */
        @JvmStatic
        fun removeFromEnd(p: MutableVector<Any>, i: Int): Any {
            return p.removeAt(p.size - i)
        }

        /**
         * Multiplies before dividing so integer division truncates only once: (10, 800, 400, 5)
         * gives 25; viewHeight 0 throws ArithmeticException.
         */
        @JvmStatic
        fun scaleOffset(countWorkspaceOffsetY: Int, screenHeightDp: Int, viewHeight: Int, scale: Int): Int {
            return (countWorkspaceOffsetY * screenHeightDp) / viewHeight + scale
        }



        /**
         * Runs Kotlin's not-null check on caller, with type as the expression text for its
         * message, then returns a new empty builder that holds neither argument.
         */
        @JvmStatic
        fun checkedBuilder(caller: String, type: String): StringBuilder {
            Intrinsics.checkNotNullExpressionValue(caller, type)
            return StringBuilder()
        }
    }
}
