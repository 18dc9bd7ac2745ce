/*
 * Groups static helpers with one small class that implements four callback interfaces, where kind
 * selects behaviour for two of them. The static helpers build strings, hashes, a Compose spacer, a
 * Koin factory and vector paths. Each path helper appends a fixed sequence of commands to the
 * caller's PathBuilder, and those ending in getNodes return the node list. The instance methods
 * read a Bundle into a media object, parse a JSON object through a builder, create an executor or
 * a sessions component, and map a double through ColorSpaces.b.
 */
package unnamed;

import components.ComponentContainer;
import components.ComponentFactory;

import encoders.DataEncoder;

import app.encoding.FieldDescriptor;

import transform.ReportJsonTransform;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;
import androidx.media3.common.Label;
import androidx.media3.common.TrackGroup;

import com.google.android.gms.internal.mlkit_vision_barcode.C0_2;
import com.google.common.base.Function;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.o_2;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

public final class Utils implements ReportJsonTransform.ObjectParser, DoubleFunction, Function, ComponentFactory {

    /**
     * Only apply, which tests for 7, and create, which tests for 11, read this field; parse and
     * invoke behave the same for every kind.
     */
    public final int kind;

    public Utils(int kind) {
        this.kind = kind;
    }

    /**
     * Adds the Dp hash of value to the running hash and multiplies. For example, with startedHash
     * 0 and multiplier 31 the result is 31 times the Dp hash, ready to combine with the next
     * field.
     */
    public static int hashCombine(float value, int startedHash, int multiplier) {
        return (Dp.hashCode_impl(value) + startedHash) * multiplier;
    }

    /**
     * The new C0_2 gets newVersion in its a field, and whatever its a() returns is set on the
     * caller's builder before build. The builder passed in is left modified.
     */
    public static FieldDescriptor buildConfig(int newVersion, FieldDescriptor.Builder builder) {
        C0_2 configBuilder = new C0_2();
        configBuilder.a = newVersion;
        builder.withProperty(configBuilder.a());
        return builder.build();
    }

    /**
     * Returns the builder's entire content, not just the appended part. For example, an empty
     * builder with 1.5f and 'x' yields "1.5x" and keeps holding it.
     */
    public static String appendFloatChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStrings(StringBuilder builder, String a, String b) {
        builder.append(a).append(b);
        return builder.toString();
    }

    /**
     * Returns the builder itself so callers can keep appending; value 3 with "a=" and ";" gives
     * "a=3;".
     */
    public static StringBuilder concatLong(long value, String a, String b) {
        return new StringBuilder(a).append(value).append(b);
    }

    /**
     * Starts a fresh path, traces three sides relative to the start and closes the fourth. For
     * example, 0, 0, 10, 5, -10 gives corners (0,0), (10,0), (10,5) and (0,5).
     */
    public static List drawRectPath(float x, float y, float dx1, float dy, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Continues the caller's current subpath: the first move is relative, the next two absolute,
     * then the subpath is closed.
     */
    public static List pathVhVClose(PathBuilder pathBuilder, float p1y, float horizontalTo, float verticalTo) {
        pathBuilder.verticalLineToRelative(p1y);
        pathBuilder.horizontalLineTo(horizontalTo);
        pathBuilder.verticalLineTo(verticalTo);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List pathTwoRelLines(PathBuilder pathBuilder, float f1, float f2, float f3, float f4) {
        pathBuilder.lineToRelative(f1, f2);
        pathBuilder.lineToRelative(f3, f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The factory is indexed on the module by the definition's primary type before it is returned,
     * so the caller can attach further bindings to it.
     */
    public static SingleInstanceFactory createSingleFactory(BeanDefinition definition, Module module) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(definition);
        module.indexPrimaryType(singleInstanceFactory);
        return singleInstanceFactory;
    }

    /**
     * size is taken as dp, and only the spacer's width is set.
     */
    public static void addSpacer(float size, Modifier.Companion companion, Composer composer, int changed) {
        Modifier modifier = SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(size));
        SpacerKt.Spacer(modifier, composer, changed);
    }

    /**
     * The void path helpers close or extend the path but leave reading its nodes to the caller.
     */
    public static void pathVHVClose(PathBuilder pathBuilder, float v1, float h1, float v2) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineTo(h1);
        pathBuilder.verticalLineTo(v2);
        pathBuilder.close();
    }

    /**
     * Closes the current subpath first, then opens a new one at (x, v1) and leaves it open for a
     * later call to finish.
     */
    public static void pathClosedMoveHV(PathBuilder pathBuilder, float x, float v1, float h2, float v3) {
        pathBuilder.close();
        pathBuilder.moveTo(x, v1);
        pathBuilder.horizontalLineToRelative(h2);
        pathBuilder.verticalLineTo(v3);
    }

    public static List pathLHClose(PathBuilder pathBuilder, float fx, float fy, float hx) {
        pathBuilder.lineTo(fx, fy);
        pathBuilder.horizontalLineToRelative(hx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void pathVLRelClose(PathBuilder pathBuilder, float v, float fx, float fy) {
        pathBuilder.verticalLineToRelative(v);
        pathBuilder.lineToRelative(fx, fy);
        pathBuilder.close();
    }

    public static void pathTwoLinesAbs(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
    }

    public static List pathVHrVClose(PathBuilder pathBuilder, float v1, float hr, float v2) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineToRelative(hr);
        pathBuilder.verticalLineTo(v2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void pathVLineClose(PathBuilder pathBuilder, float v, float x, float y) {
        pathBuilder.verticalLineTo(v);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    /**
     * Leaves the subpath open; a later call must continue or close it.
     */
    public static void pathHVrVOpen(PathBuilder pathBuilder, float h1, float v1, float hr, float pv2) {
        pathBuilder.horizontalLineTo(h1);
        pathBuilder.verticalLineToRelative(v1);
        pathBuilder.horizontalLineToRelative(hr);
        pathBuilder.verticalLineToRelative(pv2);
    }

    public static List pathHrLClose(PathBuilder pathBuilder, float hr, float l1, float l2) {
        pathBuilder.horizontalLineToRelative(hr);
        pathBuilder.lineTo(l1, l2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void pathHrVrClose(PathBuilder pathBuilder, float hr1, float vr, float hr2) {
        pathBuilder.horizontalLineToRelative(hr1);
        pathBuilder.verticalLineToRelative(vr);
        pathBuilder.horizontalLineToRelative(hr2);
        pathBuilder.close();
    }

    public static void pathLLrClose(PathBuilder pathBuilder, float lx, float ly, float rx, float ry) {
        pathBuilder.lineTo(lx, ly);
        pathBuilder.lineToRelative(rx, ry);
        pathBuilder.close();
    }

    /**
     * Same commands as pathVHrVClose, but returns nothing.
     */
    public static void pathVHrVCloseAbs(PathBuilder pathBuilder, float v1, float hr, float v2) {
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineToRelative(hr);
        pathBuilder.verticalLineTo(v2);
        pathBuilder.close();
    }

    public static void pathHVhVClose(PathBuilder pathBuilder, float hr, float vr, float h2, float v2) {
        pathBuilder.horizontalLineToRelative(hr);
        pathBuilder.verticalLineToRelative(vr);
        pathBuilder.horizontalLineTo(h2);
        pathBuilder.verticalLineTo(v2);
        pathBuilder.close();
    }

    /**
     * The first step is relative and the other two absolute; nothing is closed.
     */
    public static void pathLHvAppend(PathBuilder pathBuilder, float lx, float ly, float hx, float vy) {
        pathBuilder.lineToRelative(lx, ly);
        pathBuilder.horizontalLineTo(hx);
        pathBuilder.verticalLineTo(vy);
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // obj must be a Bundle or the cast throws ClassCastException. kind 7 reads a Label, and
        // every other kind reads a TrackGroup.
        Bundle bundle = (Bundle) obj;
        switch (i) {
            case 7:
                return Label.fromBundle(bundle);
            default:
                return TrackGroup.fromBundle(bundle);
        }
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        DataEncoder encoder = ReportJsonTransform.JSON_ENCODER;
        o_2.a_2 builder = new o_2.a_2();
        // Keys may come in any order; unrecognised ones are skipped together with their values.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "name":
                    String nextString = jsonReader.nextString();
                    if (nextString != null) {
                        builder.c = nextString;
                        break;
                    } else {
                        // A null name aborts the parse instead of leaving the field unset.
                        throw new NullPointerException("Null name");
                    }
                case "size":
                    builder.b = jsonReader.nextLong();
                    break;
                case "uuid":
                    // uuid arrives Base64 encoded and is decoded with flag 2 (Base64.NO_WRAP). The
                    // bytes become a String using the CrashlyticsReport.a charset.
                    builder.d = new String(Base64.decode(jsonReader.nextString(), 2), CrashlyticsReport.a);
                    break;
                case "baseAddress":
                    builder.a = jsonReader.nextLong();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Keys absent from the JSON leave the builder's fields at their initial values when a() is
        // called.
        return builder.a();
    }

    @Override
    public final Object create(ComponentContainer container) {
        // kind 11 ignores the container and returns ExecutorsRegistrar.c.get() cast to
        // ScheduledExecutorService. Every other kind passes the container to
        // FirebaseSessionsRegistrar.e.
        switch (this.kind) {
            case 11:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                return FirebaseSessionsRegistrar.e(container);
        }
    }

    @Override
    public final double invoke(double value) {
        // Applies the same mapping whatever kind holds.
        return ColorSpaces.b(value);
    }
}
