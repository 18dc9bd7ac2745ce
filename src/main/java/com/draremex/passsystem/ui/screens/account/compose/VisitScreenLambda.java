/*
 * Restarts a one-argument composable from the visit and account screens: invoke casts value for
 * the target that kind picks and calls it with the Composer and the stored flags. Kind 0 shows an
 * account info row, kind 1 the nutrition task completion, kind 2 a completed date, and any other
 * kind a profile avatar for a visit.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import accountlist.InfoItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.completion.compose.NutritionTaskComposables;
import com.draremex.passsystem.ui.screens.visit.VisitInformationModel;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;
import com.draremex.passsystem.ui.screens.visit.list.compose.ProfileAvatar;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.information.TaskCompletionState;

public final class VisitScreenLambda implements Function2 {
    public final Object value;
    /**
     * Flags from the first call, reused with bit 0 set on every restart; the int handed to invoke
     * is discarded.
     */
    public final int changed;

    // Selects which composable is called again on recomposition.
    public final int kind;

    /**
     * The order is value, flags, kind; for example (date, 0, 2) later calls CompletedDate(date).
     */
    public VisitScreenLambda(Object obj, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                InfoItem it = (InfoItem) this.value;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AccountListItemKt.InfoRow(it, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                TaskCompletionState taskCompletionState = (TaskCompletionState) this.value;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                NutritionTaskComposables.NutritionTaskCompletion(taskCompletionState, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                VisitViewKt.CompletedDate((String) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 3 and every other unmatched kind end here, so value must then be a
            // VisitInformationModel.
            default:
                ((Number) obj2).intValue();
                ProfileAvatar.ProfileAvatarForVisit((VisitInformationModel) this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
