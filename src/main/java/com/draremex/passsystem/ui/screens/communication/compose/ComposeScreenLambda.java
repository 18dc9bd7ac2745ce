/*
 * Replays one of six two-argument composables chosen by $r8$classId, casting the two stored
 * objects to the types that composable expects and adding the Composer and a recomputed changed
 * mask. All selectors share the same two Object fields, so $taskType and $documentType hold
 * different types per selector; selector 4, for instance, stores an EntityProfileImage and a
 * String. If the stored objects do not match the selector, the cast in invoke throws
 * ClassCastException.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.information.Appointment;
import app.information.TaskStateModel;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passforcare.domain.usecases.communication.CommunicationItem;
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaDestinations;
import com.draremex.passsystem.ui.screens.task.completion.compose.NutritionTaskComposables;
import com.draremex.passsystem.ui.screens.task.compose.TaskHeadingKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import documentlistitem.DocumentListItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    public final int $r8$classId;
    public final Object $taskType;
    public final Object $documentType;
    public final int $$changed;

    /**
     * Order is mask, selector, first object, second object; for example (0, 3, appointment,
     * timeText) later calls TaskTime(appointment, timeText, composer, updateChangedFlags(1)).
     */
    public ComposeScreenLambda(int i, int i2, Object obj, Object obj2) {
        this.$r8$classId = i2;
        this.$taskType = obj;
        this.$documentType = obj2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Selector 0 casts $documentType to Modifier.Companion itself, not to Modifier, so
                // only the companion object is accepted here.
                CommunicationKt.CommunicationItem((CommunicationItem) this.$taskType, (Modifier.Companion) this.$documentType, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Selector 1 pairs a MutableState with a Function0 and hands both to the MFA skip
                // dialog.
                MfaDestinations.MfaSkipDialog((MutableState) this.$taskType, (Function0) this.$documentType, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Selector 2 expects a FoodTypes nutrition state and a Function1 for its edits.
                NutritionTaskComposables.FoodTypesEditor((TaskStateModel.NutritionTaskState.FoodTypes) this.$taskType, (Function1) this.$documentType, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                Appointment appointment = (Appointment) this.$taskType;
                String str2 = (String) this.$documentType;
                TaskHeadingKt.TaskTime(appointment, str2, composer4, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                VisitViewKt.Careworker((EntityProfileImage) this.$taskType, (String) this.$documentType, composer5, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Selector 5 and any value outside 0 to 4 fall through here, reading $taskType as the
            // title String and $documentType as the DownloadStatus; the String sits in the first
            // field here but in the second for selector 4.
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                String str4 = (String) this.$taskType;
                DocumentListItemKt.documentTitle(str4, (DownloadStatus) this.$documentType, composer6, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
