/*
 * Adapts one delegate object to many unrelated callback interfaces. Each method casts delegate to
 * the type it needs and forwards to a handler. Only attachCompleter and construct read kind; the
 * rest ignore it. Two methods do their own work: onComplete copies a task's outcome into a
 * CameraWarningUpdater, and construct builds an empty EnumSet from a parameterized type or throws
 * JsonIOException.
 */
package app.remoteconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import app.measurement.runner.ActivityResultHandler;
import app.measurement.runner.AppColors;
import app.measurement.runner.CameraWarningUpdater;
import app.measurement.runner.ComposableLambdaHolder;
import app.measurement.runner.ExceptionSource;
import app.measurement.runner.ResultProcessor;

import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.LocationPermissionCallback;
import com.google.firebase.crashlytics.internal.common.U_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import kotlin.jvm.functions.Function1;

import io.sentry.w_2;
import io.sentry.x_2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;

public final class ConfigCallbackAdapter implements ComposableLambdaHolder, CallbackToFutureAdapter.Resolver, DoubleFunction, InputConnectionCompat.OnCommitContentListener, ListenerSet.Event, Consumer, SupportSQLiteOpenHelper.Factory, ResultProcessor, AppColors, ObjectConstructor, w_2.b_2 {

    public final int kind;
    public final Object delegate;

    /**
     * The arguments come in the order delegate, then kind, which is the reverse of the kind-first
     * constructors of CallbackDispatcher and RealtimeFetchTask.
     */
    public ConfigCallbackAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        ((LocationPermissionCallback) delegate).invoke(result);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // kind 1 treats delegate as a Camera2CameraControl and any other kind as a
        // DeferrableSurface; a wrong pairing fails with ClassCastException.
        switch (kind) {
            case 1:
                return Camera2CameraControl.b((Camera2CameraControl) delegate, completer);
            default:
                return DeferrableSurface.a((DeferrableSurface) delegate, completer);
        }
    }

    @Override
    public double invoke(double arg) {
        return Rgb.c((Function1) delegate, arg);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View) delegate, inputContentInfo, flags, opts);
    }

    @Override
    public Object onComplete(ExceptionSource task) {
        // Reading the shared executor makes sure its holder class is initialized.
        ExecutorService executorService = U_2.a;
        // A successful task passes its result to setResult, and a failed task with a non-null
        // exception passes that exception to setException. A failed task whose exception is null
        // calls neither, so the updater is left unset. Either way the method returns null.
        if (task.isSuccessful()) {
            ((CameraWarningUpdater) delegate).setResult(task.getResult());
        } else if (task.getException() != null) {
            ((CameraWarningUpdater) delegate).setException(task.getException());
        }
        return null;
    }

    @Override
    public Object construct() {
        switch (kind) {
            // Only kind 10 builds anything; every other kind throws, using delegate as the
            // exception message.
            case 10:
                Type type = (Type) delegate;
                // Example: a type for EnumSet<E>, where E is a concrete enum class, yields
                // EnumSet.noneOf(E), an empty set for the caller to fill. A raw EnumSet, or a
                // first type argument that is a wildcard or type variable rather than a Class,
                // throws JsonIOException naming the type.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        return EnumSet.noneOf((Class) elementType);
                    }
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
            default:
                throw new JsonIOException((String) delegate);
        }
    }

    @Override
    public ExceptionSource convert(Object rawResult) {
        // rawResult is ignored; the returned task is built from delegate alone through forResult.
        return ActivityResultHandler.forResult((ConfigFetchHandler.a_2) delegate);
    }

    @Override
    public void invoke(Object listener) {
        // kind is ignored here, and delegate must be the event time passed with every listener.
        DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) delegate, (AnalyticsListener) listener);
    }

    @Override
    public Object e() throws IOException {
        return ((x_2) delegate).f.v();
    }

    @Override
    public void accept(Object cuesWithTiming) {
        SubtitleExtractor.a((SubtitleExtractor) delegate, (CuesWithTiming) cuesWithTiming);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a((Context) delegate, configuration);
    }
}
