/*
 * Stores the arguments of either the scanner view or a sync-failure dialog button, so that
 * composable can be run again with a new Composer. The two constructors fix variant and decide how
 * the shared Object slots are filled. The first gives variant 0 for ScannerView, and the second
 * gives variant 1 for SyncFailedDialogs.dialogButton. invoke casts each slot back to the type its
 * variant expects.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.utils.EventThrottler;

import scanconfig.ScanConfig;
import ui.dialog.SyncFailedDialogs;

import kotlin.Unit;

public final class ScannerScreenRenderer implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * For variant 0, text holds the Function1 result callback, options a Function0, stateHolder a
     * State and mutableState the ScanConfig, whatever their names suggest.
     */
    public final Object text;
    public final kotlin.jvm.functions.Function0 onAction;
    public final Object options;
    public final Object stateHolder;
    public final Object mutableState;
    public final int changeFlags;

    /**
     * Variant 0 constructor. options is typed Function0 here but goes into the same Object slot
     * that variant 1 fills with an EventThrottler.
     */
    public ScannerScreenRenderer(kotlin.jvm.functions.Function1 onResult, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 options, State state, ScanConfig scanConfig, int changeFlags) {
        this.variant = 0;
        this.text = onResult;
        this.onAction = onAction;
        this.options = options;
        this.stateHolder = state;
        this.mutableState = scanConfig;
        this.changeFlags = changeFlags;
    }

    // Restarts the composable selected by variant with the stored arguments
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Both branches handle flags the same way: bit 0 is set on the stored flags, and
                // the updateChangedFlags result becomes the callee's changed argument.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                final State state = (State) this.stateHolder;
                final ScanConfig scanConfig = (ScanConfig) this.mutableState;
                ScannerKt.ScannerView((kotlin.jvm.functions.Function1) this.text, this.onAction, (kotlin.jvm.functions.Function0) this.options, state, scanConfig, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                final String label = (String) this.text;
                final UserJourneyLogger userJourneyLogger = (UserJourneyLogger) this.stateHolder;
                final MutableState mutableState = (MutableState) this.mutableState;
                final kotlin.jvm.functions.Function0 action = this.onAction;
                // The call order is label, throttler, logger, state, action. It differs from the
                // field order, so a change to either side must keep the casts aligned.
                SyncFailedDialogs.dialogButton(label, (EventThrottler) this.options, userJourneyLogger, mutableState, action, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1. options holds the EventThrottler, stateHolder the logger, and text the button label.
     */
    public ScannerScreenRenderer(String text, EventThrottler throttler, UserJourneyLogger userJourneyLogger, MutableState mutableState, kotlin.jvm.functions.Function0 onAction, int changeFlags) {
        this.variant = 1;
        this.text = text;
        this.options = throttler;
        this.stateHolder = userJourneyLogger;
        this.mutableState = mutableState;
        this.onAction = onAction;
        this.changeFlags = changeFlags;
    }
}
