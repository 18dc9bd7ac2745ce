/*
 * Adapts one stored target to many single-method callback interfaces. Each method casts target to
 * the type it needs and passes it, with the arguments, to a matching call. A dispatcher works only
 * through the interface that matches its target, and any other method throws ClassCastException.
 * Only attachCompleter reads the variant number.
 */
package app.analytics;

import app.measurement.runner.ExceptionSource;
import app.measurement.runner.OnCompleteListener;

import composeupdaters.ComposeTarget;
import composeupdaters.ComposeUpdate;
import composeupdaters.UpdateFunction;

import android.animation.Animator;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.camera.core.imagecapture.RequestWithCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Supplier;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.extensions.core.util.function.Predicate;

import com.draremex.passsystem.clean.presentation.ui.customerCard.details.ChangeListener;
import com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer.BaseCreateEditCustomerActivity;
import com.draremex.passsystem.shared.login.CleanLoginFragment;
import com.google.firebase.perf.FirebasePerfRegistrar;

import external.sdk.pendo.io.yoyo.YoYo;

import java.util.concurrent.atomic.AtomicReference;

import messaging.ResultHolder;

import events.EventHandler;

import sdk.pendo.io.PendoInternal;
import sdk.pendo.io.actions.VisualAnimationManager;
import sdk.pendo.io.models.SessionData;

public final class ValueDispatcher implements EventHandler, CallbackToFutureAdapter.Resolver, DoubleFunction, Supplier, com.google.common.base.g_2, Predicate, ChangeListener, OnApplyWindowInsetsListener, OnCompleteListener, UpdateFunction, sdk.pendo.io.d6.e, YoYo.AnimatorCallback {
    /**
     * Read only by attachCompleter. 1 selects the RequestWithCallback branch, and any other value
     * treats target as an AtomicReference.
     */
    public final int variant;
    public final Object target;

    public ValueDispatcher(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    /**
     * handler is a volatile field and is read again on every event. Once AnalyticsState.handler is
     * replaced, later events reach the new handler instead of the first no-op one.
     */
    @Override
    public void handleEvent(Bundle bundle) {
        ((AnalyticsState) this.target).handler.handleEvent(bundle);
    }

    @Override
    public void accept(Object obj) {
        PendoInternal.j((SessionData) this.target, (Boolean) obj);
    }

    @Override
    public Object apply(Object obj) {
        return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.variant) {
            case 1:
                return RequestWithCallback.b((RequestWithCallback) this.target, completer);
            default:
                return EncoderImpl.q((AtomicReference) this.target, completer);
        }
    }

    @Override
    public void call(Animator animator) {
        VisualAnimationManager.d((VisualAnimationManager) this.target, animator);
    }

    @Override
    public Object update(ComposeUpdate update) {
        return FirebasePerfRegistrar.b((ComposeTarget) this.target, update);
    }

    /**
     * Returns the boxed minimum fling velocity. CommandDispatcher.get returns the maximum velocity
     * for the same kind of target.
     */
    @Override
    public Object get() {
        return ((ViewConfiguration) this.target).getScaledMinimumFlingVelocity();
    }

    /**
     * Same shape as CommandDispatcher.invoke, but passes the transfer parameters to Rgb.d instead
     * of Rgb.e.
     */
    @Override
    public double invoke(double d) {
        return Rgb.d((TransferParameters) this.target, d);
    }

    /**
     * Returns whatever CleanLoginFragment.applyWindowInsets returns, so that method decides which
     * insets are passed on.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return CleanLoginFragment.applyWindowInsets((CleanLoginFragment) this.target, view, windowInsetsCompat);
    }

    @Override
    public void onChanged() {
        BaseCreateEditCustomerActivity.updateSaveButtonState((BaseCreateEditCustomerActivity) this.target);
    }

    /**
     * Completes the pending source with a null result whatever the task's outcome, so a failed
     * task still counts as done here.
     */
    @Override
    public void onComplete(ExceptionSource task) {
        ((ResultHolder.Pending) this.target).completionSource.setResult(null);
    }

    @Override
    public boolean test(Object obj) {
        return EmbeddingAdapter.a((SplitPairRule) this.target, (Pair) obj);
    }
}
