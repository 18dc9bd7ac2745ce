/*
 * Re-invokes one of five two-argument composables with a Composer and the two objects captured at
 * construction, choosing the target by classId. Each branch only unboxes the Integer argument and
 * derives new changed flags from $$changed. It then casts firstArgument and secondArgument to the
 * types its composable expects, so the stored objects must match the id. Ids 0 to 3 each name a
 * composable; every other id falls to the last-completed sheet.
 */
package com.draremex.passsystem.ui.screens.careworker.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.PpeSupplyType;
import com.draremex.passforcare.domain.repositories.DoneTasksSource;
import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.communication.compose.SendCommunicationKt;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerViewKt;
import com.draremex.passsystem.ui.screens.ppe.composables.PpeTextSectionKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.LastCompletedModalSheetContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.joda.time.DateTime;

// Restart lambda for two-argument composables; classId selects the composable.
public final class CareworkerContentRecompose implements Function2 {
    public final int classId;
    public final Object firstArgument;
    public final Object secondArgument;
    public final int $$changed;

    /**
     * The first int is $$changed and the second is classId, the reverse of the field order. For
     * example, new CareworkerContentRecompose(6, 3, type, time) calls PpeTextSection with changed
     * bits derived from 6.
     */
    public CareworkerContentRecompose(int i, int i2, Object obj, Object obj2) {
        this.classId = i2;
        this.firstArgument = obj;
        this.secondArgument = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // The Integer is unboxed but not used. A null or non-Integer second argument
                // throws before the composable runs, and every branch shares this step.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is ORed in before updateChangedFlags, so a stored $$changed of 6 reaches
                // it as 7. The same derivation repeats in every branch.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CareworkerDetailsKt.BoxContent((BoxScopeInstance) this.firstArgument, (Function0) this.secondArgument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Both values must be MutableStateFlow here, and they are passed in the order they
                // were stored.
                SendCommunicationKt.CareworkerView((MutableStateFlow) this.firstArgument, (MutableStateFlow) this.secondArgument, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Here firstArgument must be the MutableState and secondArgument the
                // BottomSheetController.
                CustomerViewKt.BottomSheetContent((MutableState) this.firstArgument, (BottomSheetController) this.secondArgument, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // firstArgument must be a PpeSupplyType and secondArgument a Joda DateTime.
                PpeTextSectionKt.PpeTextSection((PpeSupplyType) this.firstArgument, (DateTime) this.secondArgument, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            // Reached for id 4 and for any id not listed above. firstArgument must be a
            // DoneTasksSource and secondArgument a Function0.
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                LastCompletedModalSheetContentKt.LastCompletedModalSheetContent((DoneTasksSource) this.firstArgument, (Function0) this.secondArgument, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
