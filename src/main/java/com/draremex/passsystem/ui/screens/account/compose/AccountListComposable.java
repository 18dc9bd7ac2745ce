/*
 * Re-invokes one of four composables, chosen by $variant, with two captured values and the saved
 * change flags. The constructor stores an int variant, two untyped slots and the $changed bitmask.
 * invoke receives a Composer and an Integer, casts the slots to the types the chosen composable
 * expects and returns Unit. Variant 0 shows AccountDetails, 1 TaskItem, 2
 * CustomerStickyHeaderItem, and any other value the dialog actions row.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.dialog.EltDialogActionsDirection;
import com.draremex.passsystem.ui.screens.account.AccountViewModel;
import com.draremex.passsystem.ui.screens.task.list.compose.TaskItemComposables2;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiTabActionsListKt;

import dialog.EltDialogContent;
import app.information.InformationState;
import app.information.TaskCustomerInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountListComposable implements Function2 {
    /**
     * Change bitmask saved at construction; every branch sets its low bit and passes the result
     * through updateChangedFlags instead of deriving flags from the Integer argument.
     */
    public final int $changed;
    public final Object $navHostController;
    public final Object $form;
    public final int $variant;

    /**
     * The first int is the change bitmask and the second the variant, the reverse of the field
     * order; swapping them selects the wrong branch and sends the wrong flags.
     */
    public AccountListComposable(int n, int n2, Object object, Object object2) {
        this.$variant = n2;
        this.$navHostController = object;
        this.$form = object2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer n2 = (Integer)object2;
        switch (n) {
            default: {
                // The Integer is only dereferenced and its value dropped; a null here throws
                // NullPointerException before anything is composed.
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // Both slots are cast unchecked per branch, so a slot holding another type fails
                // with ClassCastException here; for example variant 5 lands in this branch and
                // needs a List and an EltDialogActionsDirection.
                List actions = (List)this.$navHostController;
                EltDialogActionsDirection direction = (EltDialogActionsDirection)this.$form;
                EltDialogContent.actions(actions, direction, composer, n3);
                return Unit.INSTANCE;
            }
            case 2: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Modifier modifier = (Modifier)this.$navHostController;
                TaskCustomerInfo taskCustomerInfo = (TaskCustomerInfo)this.$form;
                ResiTabActionsListKt.CustomerStickyHeaderItem(modifier, taskCustomerInfo, composer, n3);
                return Unit.INSTANCE;
            }
            case 1: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                InformationState informationState = (InformationState)this.$navHostController;
                Function0 action = (Function0)this.$form;
                TaskItemComposables2.TaskItem(informationState, action, composer, n3);
                return Unit.INSTANCE;
            }
            // Case 0 has no body and falls out of the switch to the AccountDetails call below.
            case 0: 
        }
        // getClass has the same effect here as intValue in the other branches: a null check on the
        // Integer, whose value is not used.
        n2.getClass();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AccountMenuActions accountMenuActions = (AccountMenuActions)this.$navHostController;
        AccountViewModel accountViewModel = (AccountViewModel)this.$form;
        AccountDetailsKt.AccountDetails(accountMenuActions, accountViewModel, composer, n3);
        return Unit.INSTANCE;
    }
}
