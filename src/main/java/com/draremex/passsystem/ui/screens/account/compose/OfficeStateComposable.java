/*
 * Re-invokes one of two four-argument composables chosen by $variant. Variant 0 draws the office
 * details content from an office entity, a state flow, an event dispatcher and a callback. Any
 * other value draws a visit's task details from a state holder, an information state, a visit
 * model and a one-argument callback. Each branch casts the Composer and the four slots itself,
 * then calls with flags from updateChangedFlags($changed | 1).
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityOffice;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.FunctionDispatcher;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import app.information.InformationState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class OfficeStateComposable implements Function2 {
    public final int $changed;
    public final Object $layoutDirection;
    public final Object $navigator;
    public final Object $officeFeatures;
    /**
     * Typed as the general kotlin.Function so one field can carry a Function0 for variant 0 and a
     * Function1 for the others.
     */
    public final Function $scanError;
    public final int $variant;

    /**
     * The second argument goes to $officeFeatures and the third to $navigator, which is not their
     * declaration order; the last two ints are the change bitmask, then the variant.
     */
    public OfficeStateComposable(Object object, Object object2, Object object3, Function function, int n, int n2) {
        this.$variant = n2;
        this.$layoutDirection = object;
        this.$officeFeatures = object2;
        this.$navigator = object3;
        this.$scanError = function;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.$variant) {
            default: {
                Composer composer = (Composer)object;
                ((Integer)object2).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                VisitViewKt.TaskDetails((MutableState)this.$layoutDirection, (InformationState)this.$officeFeatures, (VisitUiModel)this.$navigator, (Function1)this.$scanError, composer, n);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Reached for variant 0 only.
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();
        int n = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        EntityOffice entityOffice = (EntityOffice)this.$layoutDirection;
        MutableStateFlow stateFlowImpl = (MutableStateFlow)this.$officeFeatures;
        FunctionDispatcher functionDispatcher = (FunctionDispatcher)this.$navigator;
        Function0 action = (Function0)this.$scanError;
        AccountOfficeDetailsKt.content(entityOffice, stateFlowImpl, functionDispatcher, action, composer, n);
        return Unit.INSTANCE;
    }
}
