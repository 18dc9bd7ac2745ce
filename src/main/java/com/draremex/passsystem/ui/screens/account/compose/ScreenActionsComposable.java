/*
 * Re-invokes one of four two-argument composables chosen by $variant, casting the two captured
 * slots to the types each needs and passing the Composer and flags from
 * updateChangedFlags($changed | 1). Variant 0 shows office details with an event dispatcher, 1 an
 * edit button in a box scope, and 2 an authenticator QR code bitmap with a journey logger. Any
 * other value shows the resident action list root with a view model and a one-argument callback.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import android.graphics.Bitmap;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.entities.EntityOffice;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.FunctionDispatcher;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryScreen;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorKeyKt;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiActionListViewModel;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiTabActionsListKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenActionsComposable implements Function2 {
    public final int $changed;
    /**
     * First slot; holds an office entity, box scope, bitmap or view model depending on the
     * variant, not a navigation controller.
     */
    public final Object $navHostController;
    /**
     * Second slot; a FunctionDispatcher only for variant 0, otherwise a Function0, a logger or a
     * Function1.
     */
    public final Object $functionDispatcher;
    public final int $variant;

    /**
     * Change bitmask, then variant, then the two slots in argument order.
     */
    public ScreenActionsComposable(int n, int n2, Object object, Object object2) {
        this.$variant = n2;
        this.$navHostController = object;
        this.$functionDispatcher = object2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer n2 = (Integer)object2;
        switch (n) {
            default: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ResiTabActionsListKt.ResiActionRoot((ResiActionListViewModel)this.$navHostController, (Function1)this.$functionDispatcher, composer, n3);
                return Unit.INSTANCE;
            }
            case 2: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                UserJourneyLogger userJourneyLogger = (UserJourneyLogger)this.$functionDispatcher;
                MfaAuthenticatorKeyKt.qrCode((Bitmap)this.$navHostController, userJourneyLogger, composer, n3);
                return Unit.INSTANCE;
            }
            case 1: {
                n2.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 action = (Function0)this.$functionDispatcher;
                CustomerSummaryScreen.EditButton((BoxScopeInstance)this.$navHostController, action, composer, n3);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Variant 0 only; as elsewhere the Integer is just null-checked.
        n2.getClass();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        EntityOffice entityOffice = (EntityOffice)this.$navHostController;
        FunctionDispatcher functionDispatcher = (FunctionDispatcher)this.$functionDispatcher;
        AccountOfficeDetailsKt.officeDetails(entityOffice, functionDispatcher, composer, n3);
        return Unit.INSTANCE;
    }
}
