/*
 * Serves two composable calls from one class, picked by kind, which only the constructors set. The
 * first constructor stores a submission state, index and list for OutcomeTrackingRating; the
 * second stores a label, Modifier and index for textLabel. invoke casts the untyped payload and
 * content back to the types its kind stored, then calls the matching function with the given
 * Composer.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;
import com.draremex.passsystem.ui.widgets.WidgetsTextKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListOrLabelContent implements Function2 {
    public final int kind;
    /**
     * Holds a TaskSubmissionState when kind is 0 and a String otherwise. content is likewise an
     * ArrayList or a Modifier.
     */
    public final Object payload;
    public final Object content;
    public final int index;
    public final int changed;

    public ListOrLabelContent(TaskSubmissionState submissionState, int index, ArrayList list, int changed) {
        // Kind 0 ties this constructor to the OutcomeTrackingRating branch.
        this.kind = 0;
        this.payload = submissionState;
        this.index = index;
        this.content = list;
        this.changed = changed;
    }

    @Override  // Function2
    public final Object invoke(Object composer, Object intValue) {
        switch (kind) {
            case 0:
                CompletionButtonKt.OutcomeTrackingRating(
                        (TaskSubmissionState) this.payload,
                        this.index,
                        (ArrayList) this.content,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                int i = this.changed;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                // The textLabel call puts index after the Composer, unlike the other branch.
                Modifier modifier = (Modifier) this.content;
                int index = this.index;
                WidgetsTextKt.textLabel(modifier, (String) this.payload, (Composer) composer, index, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    public ListOrLabelContent(String label, Modifier modifier, int index, int changed) {
        this.kind = 1;
        this.payload = label;
        this.content = modifier;
        this.index = index;
        this.changed = changed;
    }
}
