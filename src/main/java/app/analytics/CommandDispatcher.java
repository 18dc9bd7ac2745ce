/*
 * Adapts one stored target to many single-method callback interfaces, so one class can stand in
 * for several small callbacks. Each method casts target to the type its own interface needs. A
 * dispatcher therefore works only through the interface that matches its target, and any other
 * method throws ClassCastException. Only accept reads the variant number.
 */
package app.analytics;

import app.helpers.DatabaseQueries;
import app.measurement.runner.ExceptionSource;
import app.measurement.runner.OnCompleteListener;
import app.measurement.runner.OnSuccessListener;

import android.content.Intent;
import android.database.Cursor;
import android.util.Size;
import android.view.ViewConfiguration;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.resolutionselector.ResolutionFilter;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.core.util.Supplier;

import com.google.firebase.messaging.FirebaseMessaging;

import tokens.TokenResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;

import messaging.IntentHandler;
import messaging.TokenSaver;

import listeners.DeferredRegistrar;
import listeners.Listener;
import listeners.ListenerRegistrar;

import sdk.pendo.io.actions.PendoCommand;
import sdk.pendo.io.actions.handlers.PendoGlobalCommandHandler;
import sdk.pendo.io.network.interfaces.GetAuthToken;

public final class CommandDispatcher implements ListenerRegistrar, DatabaseQueries.RowCallback, ResolutionFilter, DoubleFunction, Supplier, OnSuccessListener, OnCompleteListener, sdk.pendo.io.d6.e {
    /**
     * Read only by accept. 7 selects the command-handler branch, and any other value selects the
     * token-response branch.
     */
    public final int variant;
    public final Object target;

    public CommandDispatcher(Object target, int i) {
        this.variant = i;
        this.target = target;
    }

    @Override
    public void register(Listener listener) {
        AnalyticsState analyticsState = (AnalyticsState) this.target;
        // Holding the state's lock makes the deferred check, the list add and the delegate call
        // one step, as @GuardedBy on pendingListeners requires.
        synchronized (analyticsState) {
            // While registration is still deferred, the listener is also kept in pendingListeners.
            // Once delegate is some other registrar, the listener only goes to that registrar.
            if (analyticsState.delegate instanceof DeferredRegistrar) {
                analyticsState.pendingListeners.add(listener);
            }
            analyticsState.delegate.register(listener);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.variant) {
            case 7:
                PendoGlobalCommandHandler.j((PendoGlobalCommandHandler) this.target, (PendoCommand) obj);
                return;
            default:
                sdk.pendo.io.p8.a_2.f_2.a((sdk.pendo.io.p8.a_2.f_2) this.target, (GetAuthToken.GetAuthTokenResponse) obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        Logger logger = DatabaseQueries.LOGGER;
        Cursor cursor = (Cursor) obj;
        // Groups rows into target, a HashMap from Long to a Set of Row, keyed by column 0 and
        // built from columns 1 and 2. For example, rows (1,a,b), (1,c,d), (2,a,b) give {1:
        // {Row(a,b), Row(c,d)}, 2: {Row(a,b)}}. Reading starts after the cursor's current
        // position, and the method returns null, so the results must be read from the map.
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            String string = cursor.getString(1);
            String string2 = cursor.getString(2);
            HashMap hashMap = (HashMap) this.target;
            Set set = (Set) hashMap.get(Long.valueOf(j));
            if (set == null) {
                set = new HashSet();
                hashMap.put(Long.valueOf(j), set);
            }
            set.add(new DatabaseQueries.Row(string, string2));
        }
        return null;
    }

    @Override
    public List filter(List list, int i) {
        return ImageAnalysis.d((Size) this.target, list, i);
    }

    @Override
    public Object get() {
        // The int result is boxed to Integer to fit Supplier's Object return type.
        return ((ViewConfiguration) this.target).getScaledMaximumFlingVelocity();
    }

    @Override
    public double invoke(double d) {
        return Rgb.e((TransferParameters) this.target, d);
    }

    @Override
    public void onComplete(ExceptionSource task) {
        // The task's outcome is not checked, so the intent is handled whether the task succeeded
        // or failed.
        IntentHandler.handle((Intent) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        TokenResponse response = (TokenResponse) obj;
        com.google.firebase.messaging.a_2 shared = FirebaseMessaging.l_2;
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        // getClass() throws NullPointerException when target is null, which checks for null before
        // the response is used.
        firebaseMessaging.getClass();
        // A null response does nothing. Otherwise its token goes to TokenSaver.cleanup before
        // firebaseMessaging.e() runs.
        if (response != null) {
            TokenSaver.cleanup(response.token);
            firebaseMessaging.e();
        }
    }
}
