/*
 * Holds the twelve arguments of a VisitViewKt.VisitEditContent call and its two changed-flag words
 * so the runtime can rerun the edit content when its scope restarts. The two MutableState holders
 * and the LazyListState are passed by reference, so each rerun works on the same state objects as
 * the first call rather than on copies. invoke rebuilds both flag words and forwards everything in
 * constructor order.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.visit.VisitUiModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.f0_2;

public final class VisitEditLambda implements Function2 {

    public final String title;
    public final VisitUiModel onVisitSelected;
    public final LazyListState listState;
    public final f0_2 flow;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final MutableState showDialogState;
    public final MutableState valueState;
    public final Function1 onSave;
    public final String label;
    public final boolean isEditable;
    public final Function1 onCancel;

    /**
     * Twelve parameters spill past what one changed word can describe, which is why there are two
     * words.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public VisitEditLambda(
            String key,
            VisitUiModel onVisit,
            LazyListState listState,
            f0_2 flow,
            Function1 onChangeAction,
            Function0 onDismissAction,
            MutableState dialogVisibility,
            MutableState editableValue,
            Function1 onSaveAction,
            String labelText,
            boolean editable,
            Function1 onCancelAction,
            int changedFlags,
            int changedFlags2
    ) {
        this.title = key;
        this.onVisitSelected = onVisit;
        this.listState = listState;
        this.flow = flow;
        this.onChange = onChangeAction;
        this.onDismiss = onDismissAction;
        this.showDialogState = dialogVisibility;
        this.valueState = editableValue;
        this.onSave = onSaveAction;
        this.label = labelText;
        this.isEditable = editable;
        this.onCancel = onCancelAction;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        ((Integer)intValue).intValue();

        // Bit 0, the force bit, is set only in the first word, and both words then pass through
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);

        // These locals are plain reads of the fields. The argument order below must match
        // VisitEditContent's parameter list, which follows the constructor's order.
        VisitUiModel onVisit = onVisitSelected;
        LazyListState listState = this.listState;
        String label = this.label;
        boolean editable = this.isEditable;
        Function1 onCancelAction = this.onCancel;

        VisitViewKt.VisitEditContent(
                title,
                onVisit,
                listState,
                flow,
                onChange,
                onDismiss,
                showDialogState,
                valueState,
                onSave,
                label,
                editable,
                onCancelAction,
                (Composer)composer,
                changed,
                changed2
        );

        return Unit.INSTANCE;
    }
}
