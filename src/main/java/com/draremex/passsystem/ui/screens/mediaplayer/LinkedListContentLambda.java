/*
 * Calls one of two composables chosen by an int mode, passing three untyped captured values, two
 * Function3 values and two changed masks. The mode is fixed at construction, and invoke casts each
 * stored Object to the type that its branch needs.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.mfa.compose.MfaInputScreenKt;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Mode 0 recomposes the visit task journey root; any other mode recomposes the MFA screen.
 */
public final class LinkedListContentLambda implements Function2 {

    /**
     * A value of 0 selects VisitTaskJourneyRoot; every other value selects MfaScreen.
     */
    public final int mode;
    /**
     * In mode 0 these three hold two Lists and a MutableStateFlow; in other modes they hold two
     * Strings and a Function3.
     */
    public final Object $uri;
    public final Object $content;
    public final Object $onImageSelected;
    public final Function3 $onAction;
    public final Function3 $onNewPin;
    public final int $$changed;
    /**
     * Only $$changed passes through updateChangedFlags; this second mask is forwarded exactly as
     * stored.
     */
    public final int $$changed1;

    /**
     * The mode is the last argument. The three Object arguments fill $uri, $content and
     * $onImageSelected in order.
     */
    public LinkedListContentLambda(final Object any1, final Object any2, final Object any3, final Function3 onAction, final Function3 onNewPin, final int changed, final int changed1, final int mode) {
        this.mode = mode;
        this.$uri = any1;
        this.$content = any2;
        this.$onImageSelected = any3;
        this.$onAction = onAction;
        this.$onNewPin = onNewPin;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    // Setting the lowest bit before updateChangedFlags means a stored 4 is passed
                    // in as 5.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    List list = (List) $uri;
                    Function3 onNewPin = this.$onNewPin;
                    int changed1 = $$changed1;
                    // A wrong type in any captured Object fails here with a ClassCastException,
                    // not at construction.
                    MediaPlayerContentKtKt.VisitTaskJourneyRoot(list, (List) $content, (MutableStateFlow) $onImageSelected, $onAction, onNewPin, composer, updateChangedFlags, changed1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    // In this mode the first two fields hold strings, and the Function3 fields
                    // hold composable lambdas.
                    Function3 onNewPin = this.$onNewPin;
                    int changed1 = $$changed1;
                    // Both branches share the same argument layout, so one class serves both
                    // calls.
                    MfaInputScreenKt.MfaScreen((String) $uri, (String) $content, (Function3) $onImageSelected, $onAction, onNewPin, composer,
                            updateChangedFlags, changed1);
                    return Unit.INSTANCE;
                }
        }
    }
}
