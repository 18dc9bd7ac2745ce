/*
 * One function object that, depending on kind, renders the identity list (MfaIdentities), the
 * office list (OfficeList) or the floating save-and-close button (floatingSaveAndCloseButton). The
 * two constructors store their arguments in shared Object fields, and invoke casts each field back
 * to the type the chosen call needs, so what a field means depends on kind. Each branch passes on
 * the Composer it is given, along with the stored flags with bit 0 set.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.office.compose.OfficeSelectionKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MfaCompositeComposable implements Function2 {
    // Selects which of the merged composables this instance calls.
    public final int kind;
    /**
     * Holds the list for kinds 0 and 1 and the Modifier for kind 2. The title, firstState,
     * secondState, enabled and onAction fields are likewise reused across kinds.
     */
    public final Object items;
    public final Object title;
    public final Object firstState;
    public final Object secondState;
    public final boolean enabled;
    public final Object onAction;
    public final int flags;

    /**
     * Always builds kind 2. The Modifier goes into items, the button text into title, the loading
     * and complete states into firstState and secondState, the cross-icon flag into enabled and
     * the click handler into onAction.
     */
    public MfaCompositeComposable(Modifier modifier, String buttonText, MutableState isLoading, MutableState isComplete, boolean crossIconVisible, Function0 onButtonClick, int flags) {
        this.kind = 2;
        this.items = modifier;
        this.title = buttonText;
        this.firstState = isLoading;
        this.secondState = isComplete;
        this.enabled = crossIconVisible;
        this.onAction = onButtonClick;
        this.flags = flags;
    }

    /**
     * For kind 0, onAction, title, firstState and secondState must be Function0. For kind 1, the
     * first three must be MutableStateFlow and secondState must be a Function1.
     */
    public MfaCompositeComposable(List list, boolean enabled, Object onAction, Object title, Object firstState, Function secondState, int flags, int kind) {
        this.kind = kind;
        this.items = list;
        this.enabled = enabled;
        this.onAction = onAction;
        this.title = title;
        this.firstState = firstState;
        this.secondState = secondState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0 or 1 reaches the default branch, so a value such as 5 renders the
        // save-and-close button and casts the fields to that call's types. A field of the wrong
        // type fails with ClassCastException at its cast.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MfaIdentitiesKt.MfaIdentities((List) this.items, this.enabled, (Function0) this.onAction, (Function0) this.title, (Function0) this.firstState, (Function0) this.secondState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                MutableStateFlow stateFlowImpl = (MutableStateFlow) this.firstState;
                OfficeSelectionKt.OfficeList((List) this.items, this.enabled, (MutableStateFlow) this.onAction, (MutableStateFlow) this.title, stateFlowImpl, (Function1) this.secondState, composer2, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TaskCompletionKt.floatingSaveAndCloseButton((Modifier) this.items, (String) this.title, (MutableState) this.firstState, (MutableState) this.secondState, this.enabled, (Function0) this.onAction, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
