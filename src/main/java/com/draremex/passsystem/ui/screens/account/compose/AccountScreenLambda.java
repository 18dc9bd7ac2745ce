/*
 * Stores the arguments of one composable call so Compose can run it again when the scope restarts.
 * invoke takes the Composer and an int, picks a target by kind, casts the three stored objects to
 * that target's parameter types and calls it. The five kinds with fixed targets are an office item
 * detail, the customer list, a profile picture action, the customer summary and an MFA review
 * email, and every other kind shows the visit root. All fields are final, so each instance keeps
 * one fixed set of arguments.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel;
import com.draremex.passsystem.ui.screens.customer.CustomersListKt;
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureKt;
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMenu;
import com.draremex.passsystem.ui.screens.customer.summary.CustomerSummaryScreen;
import com.draremex.passsystem.ui.screens.mfa.compose.MfaReviewDetailsKt;
import com.draremex.passsystem.ui.screens.visit.list.VisitListViewModel;
import com.draremex.passsystem.ui.screens.visit.list.compose.VisitRootKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountScreenLambda implements Function2 {
    public final Object first;
    /**
     * Change flags from the first call; every restart passes them through updateChangedFlags with
     * bit 0 set, which Compose reads as a forced call.
     */
    public final int changed;
    public final Object third;

    // Selects which composable is called again on recomposition.
    public final int kind;
    public final Object second;

    /**
     * General constructor: the arguments map to first, second and third in order, then the flags,
     * with kind last; for example (vm, listState, sheet, 0, 1) later calls CustomerList(vm,
     * listState, sheet).
     */
    public AccountScreenLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 4 are matched exactly. Any other kind runs VisitRoot and expects a
        // VisitListViewModel, a LazyListState and a kotlin.jvm.functions.Function1.
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                ComposableLambda lambda = (ComposableLambda) this.second;
                Function0 function0 = (Function0) this.third;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                AccountOfficeDetailsKt.itemDetail(str, lambda, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                CustomerListViewModel customerListViewModel = (CustomerListViewModel) this.first;
                LazyListState lazyListState = (LazyListState) this.second;
                BottomSheetController bottomSheetController = (BottomSheetController) this.third;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                CustomersListKt.CustomerList(customerListViewModel, lazyListState, bottomSheetController, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                // The first slot must hold Modifier.Companion itself, because the cast accepts no
                // other modifier.
                Modifier.Companion modifier = (Modifier.Companion) this.first;
                ProfilePictureMenu menu = (ProfilePictureMenu) this.second;
                Function0 onAction = (Function0) this.third;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ProfilePictureKt.ProfilePicAction(modifier, menu, onAction, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                String customerId = (String) this.first;
                kotlin.jvm.functions.Function1 onResult = (kotlin.jvm.functions.Function1) this.second;
                // CustomerSummary takes the flags first and the customer id last, so the stored
                // slots are passed in the order flags, third, second, composer, first.
                CustomerSummaryScreen.CustomerSummary(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), (Function0) this.third, onResult, (Composer) obj, customerId);
                return Unit.INSTANCE;
            case 4:
                ((Number) obj2).intValue();
                String masked = (String) this.first;
                MfaReviewDetailsKt.MfaReviewEmail(masked, (Function0) this.third, (Function0) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                VisitListViewModel visitListViewModel = (VisitListViewModel) this.first;
                LazyListState lazyListState2 = (LazyListState) this.second;
                VisitRootKt.VisitRoot(visitListViewModel, lazyListState2, (kotlin.jvm.functions.Function1) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind-4 shortcut that stores action in third and action1 in second; case 4 passes third
     * before second, so MfaReviewEmail receives (masked, action, action1) in the order given here.
     */
    public AccountScreenLambda(String masked, Function0 action, Function0 action1, int changed) {
        this.kind = 4;
        this.first = masked;
        this.third = action;
        this.second = action1;
        this.changed = changed;
    }
}
