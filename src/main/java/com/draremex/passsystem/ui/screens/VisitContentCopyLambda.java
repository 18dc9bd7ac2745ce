/*
 * Stores the nine arguments of visitButtons and, when invoked with a Composer, calls that
 * composable again with them, using the captured flags with bit 0 set to force the call. Its
 * invoke is identical to VisitContentLambda's, so both classes produce the same replay.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VisitContentCopyLambda implements Function2 {
    public final String text;
    public final VisitDetails visit;
    public final boolean enabled;
    /**
     * Passed to visitButtons as the fourth argument, after the first enabled flag; stateB likewise
     * follows enabledB.
     */
    public final MutableState stateA;
    public final boolean enabledB;
    public final MutableState stateB;
    public final Function0 onClick;
    public final Function0 onSave;
    public final int changedFlags;

    public VisitContentCopyLambda(String text, VisitDetails visit, boolean enabled, MutableState stateA, boolean enabledB, MutableState stateB, Function0 onClick, Function0 onSave, int changedFlags) {
        this.text = text;
        this.visit = visit;
        this.enabled = enabled;
        this.stateA = stateA;
        this.enabledB = enabledB;
        this.stateB = stateB;
        this.onClick = onClick;
        this.onSave = onSave;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();

        // Bit 0 is forced on: a captured 2 becomes updateChangedFlags(3), and an odd value is left
        // unchanged before normalizing.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 onClick = this.onClick;
        Function0 onSave = this.onSave;

        TagInAndStartVisitButtonKt.visitButtons(this.text, this.visit, this.enabled, this.stateA, this.enabledB, this.stateB, this.onClick, this.onSave, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
