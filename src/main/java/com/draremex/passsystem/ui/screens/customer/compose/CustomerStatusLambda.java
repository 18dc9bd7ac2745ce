/*
 * One class serves two targets, chosen by the constructor. The RowScopeInstance constructor sets
 * variant 0 and re-runs CustomerListViewItemKt.Status. The TaskSubmissionState constructor sets
 * variant 1 and re-runs TaskItemComposables2Kt.FocusedItemSubText. The three Object fields hold
 * differently typed values per variant and are cast back in invoke.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityCustomerStatus;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState;
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemComposables2Kt;
import com.draremex.passsystem.clean.domain.utils.TaskTimeState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import org.joda.time.DateTime;

public final class CustomerStatusLambda implements Function2 {
    /**
     * The constructors set only 0 or 1, and invoke sends every value other than 0 to the
     * FocusedItemSubText branch.
     */
    public final int variant;
    public final Object scopeOrState;
    public final Object statusOrTimeState;
    public final Object timeOrText;
    public final boolean flag;
    public final int changed;

    public CustomerStatusLambda(RowScopeInstance rowScope, EntityCustomerStatus status, DateTime time, boolean flag, int changed) {
        this.variant = 0;
        this.scopeOrState = rowScope;
        this.statusOrTimeState = status;
        this.timeOrText = time;
        this.flag = flag;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object force) {
        // Casts happen here rather than at construction, so a field of the wrong type fails with
        // ClassCastException only when invoke runs.
        switch (this.variant) {
            case 0:
                ((Number) force).intValue();
                CustomerListViewItemKt.Status((RowScopeInstance) this.scopeOrState, (EntityCustomerStatus) this.statusOrTimeState, (DateTime) this.timeOrText, this.flag, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) force).intValue();
                // flag goes fourth for Status but third here, after the time state and before the
                // text.
                TaskItemComposables2Kt.FocusedItemSubText((TaskSubmissionState) this.scopeOrState, (TaskTimeState) this.statusOrTimeState, this.flag, (String) this.timeOrText, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public CustomerStatusLambda(TaskSubmissionState taskState, TaskTimeState taskTimeState, boolean flag, String text, int changed) {
        this.variant = 1;
        this.scopeOrState = taskState;
        this.statusOrTimeState = taskTimeState;
        this.flag = flag;
        this.timeOrText = text;
        this.changed = changed;
    }
}
