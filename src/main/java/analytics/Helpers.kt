/*
 * Holds a single multi-interface callback plus a set of inline helpers for building vector paths
 * and strings. Helpers implements several library callback interfaces at once, and only apply()
 * looks at kind; every other override ignores it, so one instance can be handed to any of those
 * APIs. The companion functions are small fixed sequences of PathBuilder commands, StringBuilder
 * appends, or offset-and-multiply hash steps. The path helpers whose names mention closing end the
 * current subpath with close(), and those that return List<PathNode> hand back the builder's full
 * node list, including nodes added before the call.
 */
@file:Suppress("NOTHING_TO_INLINE")

package analytics

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.navigation.NavBackStackEntry
import app.measurement.runner.ValueCallback
import com.google.firebase.datatransport.TransportRegistrar
import com.google.gson.internal.ObjectConstructor
import composeupdaters.ComponentProvider
import composeupdaters.ComponentRegistry
import functions.ComposableFunction2
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentSkipListMap

/**
 * kind is only read by apply(); FrameProcessor registers Helpers(0) as a failure listener.
 */
class Helpers(@JvmField val kind: Int) : com.google.common.base.Function<Any?, Any?>, Interpolator, Consumer<Any?>, ObjectConstructor<Any?>, ComponentProvider, ValueCallback, DoubleFunction {
/**
 * kind 15 turns a Tracks.Group into a Bundle; any other kind, 0 included, treats the input as a
 * Track, so a different input type throws ClassCastException.
 */
override fun apply(input: Any?): Any? = when (kind) { 15 -> (input as Tracks.Group).toBundle(); else -> Mp4Extractor.a(input as Track) }
override fun accept(t: Any?) { (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved() }
/**
 * Each call returns a new, empty sorted concurrent map.
 */
override fun construct(): Any? = run { val map = ConcurrentSkipListMap<Any, Any>(); map }
override fun getInterpolation(input: Float): Float = Transition.e(input)
override fun provide(arg: ComponentRegistry): Any? = TransportRegistrar.b(arg)
/**
 * Failures passed here are dropped without logging.
 */
override fun onFailure(e: Exception) {}
override fun invoke(v1: Double): Double = Rgb.h(v1)
    companion object {
        // Example: from (0,0) with x1=5, x2=8, y1=3, x3=-2 the pen goes to (5,0), then to (8,3) in
        // absolute coordinates, then to (6,3), and close() joins back to the subpath start.
        @JvmStatic inline fun zigzagPath(builder: PathBuilder, x1: Float, x2: Float, y1: Float, x3: Float) {
            x2.let { builder.horizontalLineToRelative(x1); builder.lineTo(it, y1); builder.horizontalLineToRelative(x3) }
            builder.close()
        }

        // Same three moves as zigzagPath, but the subpath stays open; note the x/y parameter order
        // differs.
        @JvmStatic inline fun horizontalZigzag(builder: PathBuilder, x0: Float, x1: Float, y1: Float, x2: Float) {
            y1.let { builder.horizontalLineToRelative(x0); builder.lineTo(x1, it); builder.horizontalLineToRelative(x2) }
        }

        // Returns a new builder whose pen has moved to (x0, y0) and then drawn a vertical line of
        // length y1.
        @JvmStatic inline fun buildVerticalPath(x0: Float, y0: Float, y1: Float): PathBuilder = run { val builder = PathBuilder(); builder.moveTo(x0, y0); builder.verticalLineToRelative(y1); builder }

        @JvmStatic inline fun lineRelativePath(builder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float) {
            builder.lineToRelative(x0, y0); builder.lineToRelative(x1, y1)
            builder.close()
        }

        // highFiltering is the log tag and tag is the message prefix: value 4 with tag "n=" logs
        // "n=4".
        @JvmStatic inline fun logIndexed(value: Int, tag: String, highFiltering: String) { Log.d(highFiltering, StringBuilder(tag).append(value).toString()) }

        @JvmStatic inline fun horizontalVerticalRelative(builder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float) { builder.horizontalLineToRelative(x0); builder.verticalLineToRelative(y0); builder.lineTo(x1, y1) }

        // Appends param before char and returns the whole builder text, including anything it held
        // before.
        @JvmStatic inline fun appendCharAndString(char: Char, param: String, sb: StringBuilder): String {
            sb.append(param)
            sb.append(char)
            return sb.toString()
        }

        @JvmStatic inline fun horizontalVerticalPath(builder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float): List<PathNode> { builder.lineTo(x0, y0); builder.horizontalLineTo(x1); builder.verticalLineTo(y1) 
            builder.close()
            return builder.nodes
        }

        // Only x is used; the other arguments are ignored. Floating values are truncated toward
        // zero, so 2.9 gives 2.
        @JvmStatic inline fun <T : Number> intValueChecked(x: T, scope: AnimatedContentScope, tag: String, t: NavBackStackEntry, name: String): Int = x.toInt()

        // Example: 7, "[", "]" gives a builder holding "[7]".
        @JvmStatic inline fun newBuilderWith(value: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic inline fun verticalLinePath(builder: PathBuilder, y0: Float, x0: Float, y1: Float): List<PathNode> { builder.verticalLineToRelative(y0); builder.horizontalLineToRelative(x0); builder.verticalLineTo(y1)
            builder.close()
            return builder.nodes
        }

        @JvmStatic inline fun linePath(builder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float): List<PathNode> { builder.lineTo(x0, y0); builder.horizontalLineToRelative(x1); builder.verticalLineToRelative(y1) 
            builder.close()
            return builder.nodes
        }

        // Int arithmetic wraps on overflow. Example: theLong=5 hashes to 5, so offset 1 and
        // multiplier 31 give (5+1)*31 = 186.
        @JvmStatic inline fun hashLongOffset(offset: Int, multiplier: Int, theLong: Long): Int = (theLong.hashCode() + offset) * multiplier

        @JvmStatic inline fun hashFloatOffset(float: Float, offset: Int, multiplier: Int): Int = (float.hashCode() + offset) * multiplier

        // content must emit its children before endNode() closes the node that the composer
        // currently has open.
        @JvmStatic inline fun invokeAndEndNode(content: ComposableFunction2, composer: Composer, changed: Int) { content.invoke(composer, changed); composer.endNode() }

        // Closes the current subpath first, so the moveTo starts a new one and the line belongs to
        // it.
        @JvmStatic inline fun closeAndMoveLine(builder: PathBuilder, x0: Float, y0: Float, x1: Float, y1: Float) { builder.close(); builder.moveTo(x0, y0); builder.lineTo(x1, y1) }

        @JvmStatic inline fun closeHorizontalPath(x: PathBuilder, y: Float, x0: Float): List<PathNode> {
            x.horizontalLineToRelative(y)
            x.verticalLineTo(x0)
            x.close()
            return x.nodes
        }

        // Appends in a fixed order with no separators: value, first, second, third.
        @JvmStatic inline fun appendAll(value: Int, first: String, second: String, third: String, sb: StringBuilder) {
            sb.append(value)
            sb.append(first)
            sb.append(second)
            sb.append(third)
        }

        // The first two sequences are only null-checked
        @JvmStatic inline fun builderOf(first: CharSequence, firstName: String, second: CharSequence, secondName: String, content: CharSequence): StringBuilder = StringBuilder().append(content)

        // Appends the type's toString() right after path, with no separator.
        @JvmStatic inline fun typeToString(path: String, type: Type): String = StringBuilder(path).append(type).toString()

        @JvmStatic inline fun appendTyped(sb: StringBuilder, value: Boolean, charSequence: String): String {
            sb.append(value)
            sb.append(charSequence)
            return sb.toString()
        }

        // Same offset-then-multiply scheme as hashLongOffset, applied to the list's content-based
        // hash.
        @JvmStatic inline fun hashListOffset(list: List<*>, offset: Int, multiplier: Int): Int = (list.hashCode() + offset) * multiplier
    }
}
