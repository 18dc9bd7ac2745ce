/*
 * Replays one of four customer-screen composables using three stored objects whose types depend on
 * $r8$classId. The field names fit none of the selectors directly. For selector 0 the fields carry
 * a CustomerListViewModel, a LazyListState and a BottomSheetController. For selector 3 they carry
 * two State values and a Function1. Every branch builds the mask from $$changed the same way and
 * passes the Composer received by invoke.
 */
package com.draremex.passsystem.ui.screens.customer;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerMenuViews;
import com.draremex.passsystem.ui.screens.mfa.compose.QrCodeDialogKt;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiTabActionsListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomerScreenLambda implements Function2 {
    public final int $r8$classId;
    public final Object $activityLevel;
    public final Object $$dirty;
    public final Object $onBack;
    public final int $$changed;

    /**
     * Three objects first, then mask, then selector; for example (items, onClick,
     * Modifier.Companion, 0, 1) renders menuGrid with mask updateChangedFlags(1).
     */
    public CustomerScreenLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.$activityLevel = obj;
        this.$$dirty = obj2;
        this.$onBack = obj3;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CustomerListViewModel customerListViewModel = (CustomerListViewModel) this.$activityLevel;
                LazyListState lazyListState = (LazyListState) this.$$dirty;
                BottomSheetController bottomSheetController = (BottomSheetController) this.$onBack;
                CustomersListKt.CustomerList(customerListViewModel, lazyListState, bottomSheetController, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // menuGrid takes the mask first and the fields out of storage order: $$dirty as
                // the click callback, $onBack as Modifier.Companion and $activityLevel as the List
                // of items.
                CustomerMenuViews.menuGrid(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (Function1) this.$$dirty, composer2, (Modifier.Companion) this.$onBack, (List) this.$activityLevel);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                Modifier modifier = (Modifier) this.$activityLevel;
                // Selector 2 passes a Modifier, a UserJourneyLogger and a Function0, in field
                // order, to the dialog's Close composable.
                QrCodeDialogKt.Close(modifier, (UserJourneyLogger) this.$$dirty, (Function0) this.$onBack, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Selector 3 and any other value not handled above render the resi tab actions list.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                State state = (State) this.$activityLevel;
                State state2 = (State) this.$$dirty;
                Function1 oneArgFunction = (Function1) this.$onBack;
                ResiTabActionsListKt.ResiTabActionsList(state, state2, oneArgFunction, composer4, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
