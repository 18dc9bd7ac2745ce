/*
 * Pairs one adapter class, whose integer kind picks the branch in its multi-branch overrides, with
 * stateless companion helpers for hashing, string building, vector path drawing and closing
 * Compose groups. apply, createFromRegistry and construct switch on kind, while isIncluded,
 * evaluate, filter, getTargetSdk and getConstructor ignore it and hand their arguments to library
 * calls. The helpers share no state and work only on the arguments passed in, often mutating the
 * builder they are given.
 */
package app.helpers

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.os.Bundle
import androidx.camera.core.impl.SurfaceCombination
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.room.util.TableInfo
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.platform.ContextProperties
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z0_2
import com.google.android.gms.internal.mlkit_vision_common.d_2
import com.google.common.base.Function
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.Locale

// Implements several single-method interfaces at once; 'kind' selects which behaviour they carry out.
class CompositeAdapter(
    val kind: Int,
) : CursorStore.Callback,
    TextInclusionStrategy,
    VisualTransformation,
    Function<Any?, Any?>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Id3Decoder.FramePredicate,
    coil.c.c_2,
    ContextProperties.Extractor,
    ComponentFactory,
    ObjectConstructor<Any> {

    companion object {
        /**
         * Adds value's hash to seed before multiplying; e.g. seed 1, multiplier 31 and value 0.0,
         * whose hashCode is 0, give (1 + 0) * 31 = 31. Int overflow wraps silently.
         */
        fun combineHash(seed: Int, multiplier: Int, value: Double): Int = (seed + value.hashCode()) * multiplier

        fun hashTriple(value: Int, first: Int, second: Int): Int = z0_2.a(value) + first + second

        /**
         * Stores the given combination and hands back a fresh empty SurfaceCombination, so the
         * caller can start filling the next one.
         */
        fun addCombination(list: ArrayList<SurfaceCombination>, combination: SurfaceCombination): SurfaceCombination {
            list.add(combination)
            return SurfaceCombination()
        }

        /**
         * Starts a path at (startX, startY) with one horizontal segment width units long,
         * rightward if positive, and returns the builder for more commands.
         */
        fun buildHorizontalPath(startX: Float, startY: Float, width: Float): PathBuilder {
            val pb = PathBuilder()
            pb.moveTo(startX, startY)
            pb.horizontalLineToRelative(width)
            return pb
        }

        fun newEmptyResult(source: HashMap<Any?, Any?>): d_2 {
            Collections.unmodifiableMap(HashMap(source))
            return d_2()
        }

        /**
         * Mutates sb by appending c and returns the builder's whole accumulated text, not just the
         * new character.
         */
        fun appendCharAndGet(c: Char, message: String, sb: StringBuilder): String {
            sb.append(c)
            return sb.toString()
        }

        /**
         * For example, prefix "id=" and value 42 give "id=42".
         */
        fun intToString(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

        /**
         * Lowercasing follows targetLocale's rules, which matters for locale-sensitive letters
         * such as the Turkish dotted I.
         */
        fun toLowerCaseWith(
            locale: Locale,
            localeMessage: String,
            text: String,
            targetLocale: Locale,
            resultMessage: String,
        ): String = text.lowercase(targetLocale)

        /**
         * Returns the builder rather than a String so callers can keep appending; e.g. (3, 4, "(",
         * ",", ")") yields "(3,4)".
         */
        fun buildString(first: Int, second: Int, prefix: String, separator: String, suffix: String): StringBuilder =
            StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)

        /**
         * Replaces any column already stored under name, then returns a new empty set in which
         * capacity is only an initial size hint.
         */
        fun putColumnAndCreateSet(
            map: HashMap<String, TableInfo.Column>,
            name: String,
            column: TableInfo.Column,
            capacity: Int,
        ): HashSet<String> {
            map[name] = column
            return HashSet(capacity)
        }

        /**
         * Typed Nothing because it always throws, so callers can use it in expression position,
         * for example after ?:.
         */
        fun throwNullCheck(msg: String): Nothing = throwIllegalStateExceptionForNullCheck(msg)

        /**
         * Reinterprets the packed Long as ULong bits to rebuild the Color, then appends its text
         * form followed by suffix.
         */
        fun appendColor(color: Long, suffix: String, sb: StringBuilder) {
            sb.append(Color(color.toULong()).toString())
            sb.append(suffix)
        }

        /**
         * Mixes relative and absolute commands: dy, dx and dx2 are offsets from the current point,
         * but y is an absolute coordinate.
         */
        fun drawStepPath(pb: PathBuilder, dy: Float, dx: Float, y: Float, dx2: Float) {
            pb.verticalLineToRelative(dy)
            pb.horizontalLineToRelative(dx)
            pb.verticalLineTo(y)
            pb.horizontalLineToRelative(dx2)
        }

        /**
         * Composer groups must end in the reverse order they were started, so the replace group is
         * closed before the node; the result reports whether composition tracing is active.
         */
        fun endReplaceGroupAndNode(composer: Composer): Boolean {
            composer.endReplaceGroup()
            composer.endNode()
            return isTraceInProgress()
        }

        /**
         * Ends the current subpath at absolute y and closes it, then begins a new subpath at (x,
         * nextY) with a relative horizontal line.
         */
        fun closeAndMoveTo(pb: PathBuilder, y: Float, x: Float, nextY: Float, dx: Float) {
            pb.verticalLineTo(y)
            pb.close()
            pb.moveTo(x, nextY)
            pb.horizontalLineToRelative(dx)
        }

        /**
         * lineTo and horizontalLineTo take absolute coordinates, while dy is measured from the
         * point the horizontal line reaches.
         */
        fun drawLineToHorizontalVertical(pb: PathBuilder, x: Float, y: Float, endX: Float, dy: Float) {
            pb.lineTo(x, y)
            pb.horizontalLineTo(endX)
            pb.verticalLineToRelative(dy)
        }

        /**
         * Like drawLineToHorizontalVertical but with a relative horizontal step; e.g. lineTo(2,
         * 3), dx 4 and dy 1 end the path at (6, 4).
         */
        fun drawLineToRelativeHorizontalVertical(pb: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
            pb.lineTo(x, y)
            pb.horizontalLineToRelative(dx)
            pb.verticalLineToRelative(dy)
        }
    }

    override fun isIncluded(rect: Rect, other: Rect): Boolean = TextInclusionStrategy.Companion.c(rect, other)

    /**
     * kind 21 returns UiExecutor.INSTANCE; any other kind passes the container to
     * FirebaseSessionsRegistrar.c.
     */
    override fun createFromRegistry(container: ComponentContainer): Any =
        when (kind) {
            21 -> {
                ExecutorsRegistrar.a
                UiExecutor.INSTANCE
            }
            else -> FirebaseSessionsRegistrar.c(container)
        }

    /**
     * kind 0 takes a Cursor and returns whether it holds at least one row, boxed as Boolean; kind
     * 11 turns a StreamKey into a Bundle; any other kind reads a Timeline.Period from a Bundle. A
     * null or mismatched input makes the cast throw.
     */
    override fun apply(input: Any?): Any =
        when (kind) {
            0 -> {
                val cursor = input as Cursor
                CursorStore.DEFAULT
                cursor.count > 0
            }
            11 -> (input as StreamKey).toBundle()
            else -> Timeline.Period.fromBundle(input as Bundle)
        }

    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        Mp3Extractor.b(majorVersion, id0, id1, id2, id3)

    override fun filter(text: AnnotatedString): TransformedText = VisualTransformation.Companion.a(text)

    /**
     * Gives targetSdkVersion as decimal text, e.g. 34 becomes "34", or an empty string when the
     * context has no ApplicationInfo.
     */
    override fun getTargetSdk(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion.toString()
        }
        return ""
    }

    override fun getConstructor(): Constructor<out Extractor>? = DefaultExtractorsFactory.b()

    /**
     * kind 23 builds an empty LinkedTreeMap and any other kind an empty ArrayList, a new instance
     * on every call.
     */
    override fun construct(): Any =
        when (kind) {
            23 -> LinkedTreeMap<Any?, Any?>()
            else -> ArrayList<Any?>()
        }
}
