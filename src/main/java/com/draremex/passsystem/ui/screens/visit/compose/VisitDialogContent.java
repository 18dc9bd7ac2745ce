/*
 * Replays AddNotesForVisitWithNoTasks with every argument captured at construction, in the Compose
 * recompose-scope shape that takes a Composer and an int. Two MutableState values and three
 * callbacks travel together, so each must land in the matching parameter slot.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitStartAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VisitDialogContent implements Function2 {

    public VisitDialogContent(String title, VisitStartAction viewModel, boolean enabled,
            MutableState selectedState, Function1 onShareChange,
            Function0 onDismiss, Function0 onConfirm, MutableState visibleFlag, int flags) {
        this.title = title;
        this.viewModel = viewModel;
        this.enabled = enabled;
        // Field names differ from the constructor parameters: selectedState is held as checked,
        // onShareChange as onChange, onDismiss as onClick and visibleFlag as dialogState.
        this.checked = selectedState;
        this.onChange = onShareChange;
        this.onClick = onDismiss;
        this.onConfirm = onConfirm;
        this.dialogState = visibleFlag;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        // Setting the lowest bit turns stored flags of 2 into 3 before updateChangedFlags. The int
        // argument is unboxed only for its type check.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // The argument order here follows the constructor's order, not the order the fields are
        // declared in below. Reordering the fields is harmless, but reordering this call is not.
        AddNotesKt.AddNotesForVisitWithNoTasks(this.title, this.viewModel, this.enabled,
                this.checked, this.onChange, this.onClick, this.onConfirm, this.dialogState,
                composer, updated);
        return Unit.INSTANCE;
    }

    public final String title;
    public final VisitStartAction viewModel;
    public final Function1 onChange;
    public final Function0 onClick;
    public final Function0 onConfirm;
    public final MutableState dialogState;
    public final MutableState checked;
    public final boolean enabled;
    public final int flags;
}
