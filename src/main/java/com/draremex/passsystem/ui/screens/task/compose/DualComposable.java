/*
 * One class serves two unrelated calls, chosen by which constructor runs and recorded in mode. The
 * first constructor sets mode 0, and later invokes call FloatingButtonKt.FloatingBottom with a box
 * scope and a ComposableLambda. The second sets mode 1 and calls
 * MedicationIntervalWarningDialogKt.MedicationIntervalWarningDialog with a logger and a Function0.
 * The shared Object and Function fields hold whichever value belongs to the mode, so their casts
 * must match it.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Function;
import kotlin.Unit;

public final class DualComposable implements Function2 {
    // 0 renders the floating bottom bar, 1 the medication interval warning dialog
    public final int mode;
    // Box scope in mode 0, journey logger in mode 1
    public final Object $receiver;
    /**
     * The same MutableState, text and enabled values feed both callees, in different argument
     * positions.
     */
    public final MutableState $state;
    public final boolean $enabled;
    public final String $text;
    public final Function $content;
    public final int $$changed;

    /**
     * Sets mode 0, which the switch in invoke sends to FloatingBottom.
     */
    public DualComposable(BoxScopeInstance boxScopeInstance, MutableState state, boolean enabled, String text, ComposableLambda composableLambda, int changed) {
        this.mode = 0;
        this.$receiver = boxScopeInstance;
        this.$state = state;
        this.$enabled = enabled;
        this.$text = text;
        this.$content = composableLambda;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any mode other than 0 falls to the default branch; the two constructors set mode only to
        // 0 or 1.
        switch (mode) {
            case 0:
                {
                    Composer $composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    String text = this.$text;
                    // The cast succeeds because the mode 0 constructor accepts only a
                    // ComposableLambda for this field.
                    ComposableLambda composableLambda = (ComposableLambda) this.$content;
                    FloatingButtonKt.FloatingBottom((BoxScopeInstance) this.$receiver, this.$state, this.$enabled, text, composableLambda, $composer, $composer2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer $composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int $composer2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // In mode 1 the receiver must be a UserJourneyLogger and the content an
                    // Function0, or these casts throw.
                    MedicationIntervalWarningDialogKt.MedicationIntervalWarningDialog(this.$state, this.$text, (UserJourneyLogger) this.$receiver, this.$enabled, (Function0) this.$content, $composer, $composer2);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets mode 1. Parameters run state, text, logger, enabled, dismiss callback, unlike the mode
     * 0 constructor, where the scope comes first.
     */
    public DualComposable(MutableState state, String text, UserJourneyLogger logger, boolean enabled, Function0 onDismiss, int changed) {
        this.mode = 1;
        this.$state = state;
        this.$text = text;
        this.$receiver = logger;
        this.$enabled = enabled;
        this.$content = onDismiss;
        this.$$changed = changed;
    }
}
