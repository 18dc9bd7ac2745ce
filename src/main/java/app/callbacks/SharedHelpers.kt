/*
 * Bundles several callback implementations into one class, whose integer kind chooses what apply
 * does, plus a set of stateless static helpers. apply switches on kind to serialize a protobuf
 * message into an exactly sized array, turn cursor rows into transport contexts, or rebuild media
 * objects from a bundle or clock. The other interface methods ignore kind. parse fills a builder
 * from three string keys of one JSON object. The companion helpers share no state: they sum
 * encoded sizes, build strings, append segments to a PathBuilder and pair Compose group calls.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.View
import androidx.compose.foundation.text.input.internal.selection.TextFieldPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.draremex.passsystem.clean.domain.model.ObservationSelectionGroup
import com.google.android.material.internal.i_2
import com.google.common.base.Function
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.firebase.encoders.proto.a_2
import com.google.firebase.perf.v1.g_2
import events.Event
import events.EventSource
import functions.ComposableFunction2
import json.ReportJsonTransform
import persistence.EventStore
import runtime.TransportContext
import scheduling.Priorities
import transport.Transformer
import java.io.IOException
import java.util.UUID
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Intrinsics

/**
 * Only apply reads kind, so one instance per needed conversion is created, each fixed for its
 * lifetime.
 */
class SharedHelpers(val kind: Int) : Transformer, EventSource.Listener, ReportJsonTransform.ObjectParser, EventStore.Function, Interpolator, Function<Any?, Any?>, i_2.a_2 {
    companion object {
        @JvmStatic fun sizeOfTaggedField(tag: Int, lengthVal: Int, fieldSize: Int): Int = CodedOutputStream.i(tag) + lengthVal + fieldSize
        /**
         * Subtracts before scaling, e.g. index 5, elementSize 2, stride 4, offset 1 gives (5 - 2)
         * * 4 + 1 = 13; an index below elementSize yields a negative result, and large products
         * wrap as Int.
         */
        @JvmStatic fun offsetIndex(index: Int, elementSize: Int, stride: Int, offset: Int): Int = (index - elementSize) * stride + offset
        /**
         * state and selection may be different objects: the cached X is cleared on the first,
         * while the length comes from the second's text.
         */
        @JvmStatic fun resetAndMeasureText(state: TextFieldPreparedSelection, selection: TextFieldPreparedSelection): Int { state.textPreparedSelectionState.resetCachedX(); return selection.text.length }
        /**
         * For a hash of 10, offset 3 and stride 31 the result is (10 + 3) * 31 = 403; overflow
         * wraps silently.
         */
        @JvmStatic fun groupHash(left: ObservationSelectionGroup, offset: Int, stride: Int): Int = (left.hashCode() + offset) * stride
        /**
         * Arguments are appended in this order, e.g. prefix "w=", stride 4, suffix " h=", height
         * 2, connector ";" gives "w=4 h=2;".
         */
        @JvmStatic fun formatLabel(stride: Int, height: Int, prefix: String, suffix: String, connector: String): String = StringBuilder(prefix).append(stride).append(suffix).append(height).append(connector).toString()
        @JvmStatic fun appendLong(captured: Long, previousAppend: String): String = StringBuilder(previousAppend).append(captured).toString()
        /**
         * Each call returns a fresh random UUID; lid serves only as the message of the not-null
         * check.
         */
        @JvmStatic fun randomUuid(lid: String): String = UUID.randomUUID().toString().also { Intrinsics.checkNotNullExpressionValue(it, lid) }
        @JvmStatic fun appendFloatAndString(left: StringBuilder, appendString: String, x: Float): String = left.append(x).append(appendString).toString()
        /**
         * Returns the builder rather than a String, so callers can keep appending before calling
         * toString.
         */
        @JvmStatic fun concatWithIntAndLabel(prefix: String, append: String, extraLabel: String, length: Int, separator: String): StringBuilder = StringBuilder(prefix).append(append).append(extraLabel).append(length).append(separator)
        @JvmStatic fun concatFourStrings(pathPrefix: String, tag: String, extra: String, newName: String, qName: String): StringBuilder = StringBuilder(pathPrefix).append(tag).append(extra).append(newName).append(qName)
        /**
         * The new map holds exactly one entry, keyed by clazz.
         */
        @JvmStatic fun newEncoderMap(clazz: Class<*>, objectEncoder1: a_2.a_3): HashMap<Class<*>, Any> = HashMap<Class<*>, Any>().also { it.put(clazz, objectEncoder1) }
        /**
         * The line is drawn before close, so the closing segment starts at y1; the returned list
         * is the builder's accumulated nodes.
         */
        @JvmStatic fun pathVerticalClose(builder: PathBuilder, y1: Float): List<*> { builder.verticalLineTo(y1); builder.close(); return builder.nodes }
        /**
         * The start and end calls keep the composer's groups balanced under key; the exception is
         * returned for the caller to throw, not thrown here.
         */
        @JvmStatic fun noWhenBranch(composer: Composer, key: Int): NoWhenBranchMatchedException { composer.startReplaceGroup(key); composer.endReplaceGroup(); return NoWhenBranchMatchedException() }
        /**
         * From (0, 0) with dx1 10, dx2 5 and dy -10 the path visits (0, 10), (5, 10) and (5, 0),
         * then close returns to the start.
         */
        @JvmStatic fun drawRelativeBox(builder: PathBuilder, dx1: Float, dx2: Float, dy: Float) { builder.verticalLineToRelative(dx1); builder.horizontalLineToRelative(dx2); builder.verticalLineToRelative(dy); builder.close() }
        /**
         * Same shape of moves as drawRelativeBox but left open, so further segments continue from
         * the last point.
         */
        @JvmStatic fun drawRelativeZigzag(builder: PathBuilder, dx1: Float, dy: Float, dx2: Float, dy2: Float) { builder.horizontalLineToRelative(dx1); builder.verticalLineToRelative(dy); builder.horizontalLineToRelative(dx2); builder.verticalLineToRelative(dy2) }
        /**
         * endNode runs after the factory has emitted its content; the trace flag is read only
         * after both calls.
         */
        @JvmStatic fun invokeAndEndNode(factory: ComposableFunction2<Composer, Int, Unit>, composer: Composer, key: Int): Boolean { factory.invoke(composer, key); composer.endNode(); return isTraceInProgress() }
        /**
         * The varint size of fieldSize is added to the other terms, e.g. 300 takes 2 bytes, so
         * 300, 1, 2, 3 gives 2 + 1 + 2 + 3 = 8.
         */
        @JvmStatic fun sizeOfUInt32Fields(fieldSize: Int, addTag: Int, lengthVal: Int, length: Int): Int = androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(fieldSize) + addTag + lengthVal + length
        @JvmStatic fun pathLineRelativeClose(builder: PathBuilder, dx1: Float, dy1: Float, dx2: Float): Unit { builder.lineToRelative(dx1, dy1); builder.verticalLineTo(dx2); builder.close() }
        @JvmStatic fun pathMoveHorizontal(builder: PathBuilder, moveToX1: Float, moveToY: Float, horizontalLineToX2: Float, verticalToRelative: Float): Unit { builder.moveTo(moveToX1, moveToY); builder.horizontalLineTo(horizontalLineToX2); builder.verticalLineToRelative(verticalToRelative) }
        /**
         * Same as invokeAndEndNode but leaves the node open for the caller to end.
         */
        @JvmStatic fun invokeWithTraceCheck(factory: ComposableFunction2<Composer, Int, Unit>, composer: Composer, key: Int): Boolean { factory.invoke(composer, key); return isTraceInProgress() }
        /**
         * lineTo is absolute while the next two moves are relative to where it ends, before close
         * joins back to the subpath start.
         */
        @JvmStatic fun pathLineClose(builder: PathBuilder, x: Float, y: Float, x1: Float, y1: Float): Unit { builder.lineTo(x, y); builder.horizontalLineToRelative(x1); builder.verticalLineToRelative(y1); builder.close() }
    }

    /**
     * Events are accepted and ignored.
     */
    override fun onEvent(event: Event) {}
    /**
     * Kinds other than 0, 5, 17 and 18 all fall to the last branch, and a mismatched input type
     * throws ClassCastException from the cast.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        // The array is sized by k(null) and written in place; a nonzero m() after writing raises
        // IllegalStateException, and an IOException is rewrapped with a message built by l.
        0 -> { val proto = input as g_2; try { val size = proto.k(null); val serialized = ByteArray(size); val out = com.google.protobuf.CodedOutputStream.a_2(serialized, size); proto.a(out); if (out.m() != 0) throw IllegalStateException("Did not write as much data as expected."); serialized } catch (e: IOException) { throw RuntimeException(proto.l("byte array"), e) } }
        // Reads columns 1 to 3 as name, priority code and Base64 extras (flag 0 is the default
        // decoding), leaving column 0 unread; a null extras column gives null extras, and an empty
        // cursor gives an empty list.
        5 -> { val cursor = input as Cursor; val list = ArrayList<Any?>(); while (cursor.moveToNext()) { val contextBuilder = TransportContext.builder(); contextBuilder.setName(cursor.getString(1)); contextBuilder.priority = Priorities.fromInt(cursor.getInt(2)); val encoded = cursor.getString(3); contextBuilder.extras = if (encoded == null) null else Base64.decode(encoded, 0); list.add(contextBuilder.build()) }; list }
        17 -> Cue.fromBundle(input as Bundle)
        18 -> DefaultAnalyticsCollector(input as Clock)
        else -> (input as DefaultTrackSelector.SelectionOverride).toBundle()
    }

    /**
     * Keys other than the three listed are skipped; a null value throws with the field's name, and
     * a missing key leaves that builder field unset before a() produces the result.
     */
    override fun parse(jsonReader: JsonReader): Any? = run { val builder = com.google.firebase.crashlytics.internal.model.d_2.a_2(); jsonReader.beginObject(); while (jsonReader.hasNext()) { when (jsonReader.nextName()) { "libraryName" -> builder.b = jsonReader.nextString() ?: throw NullPointerException("Null libraryName"); "arch" -> builder.a = jsonReader.nextString() ?: throw NullPointerException("Null arch"); "buildId" -> builder.c = jsonReader.nextString() ?: throw NullPointerException("Null buildId"); else -> jsonReader.skipValue() } }; jsonReader.endObject(); builder.a() }
    /**
     * The animator must produce Float values, otherwise the cast throws.
     */
    override fun e(animator: ValueAnimator, view: View) { view.translationX = animator.animatedValue as Float }
    override fun getInterpolation(input: Float): Float = Transition.g(input)
}
