/*
 * Replays one of three composables with a boolean, two stored objects and a recomputed changed
 * mask. The first constructor serves selectors 0 and 1 and stores a String and a Function0. The
 * second fixes the selector at 2 and stores a view model and OnClickHandlers in the same two
 * Object fields. invoke casts the Composer and the Integer before branching, so those casts apply
 * to every selector.
 */
package com.draremex.passsystem.ui.screens.communication.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureKt;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.OnClickHandlers;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerActionListViewModel;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerCardActionsListKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResiActionListLambda implements Function2 {
    public final int $r8$classId;
    public final Object $onAddTeamMember;
    public final boolean $isPlanMode;
    public final Object $onRemoveTeamMember;
    public final int $changed;

    /**
     * Mask comes fourth and selector fifth; the String is stored in $onAddTeamMember and the
     * Function0 in $onRemoveTeamMember despite those names.
     */
    public ResiActionListLambda(boolean z, String str, Function0 action, int i, int i2) {
        this.$r8$classId = i2;
        this.$isPlanMode = z;
        this.$onAddTeamMember = str;
        this.$onRemoveTeamMember = action;
        this.$changed = i;
    }

    /**
     * Always selector 2, so invoke takes the default branch, whose casts match the view model and
     * handlers stored here.
     */
    public ResiActionListLambda(ResiCustomerActionListViewModel resiCustomerActionListViewModel, boolean z, OnClickHandlers onClickHandlers, int i) {
        this.$r8$classId = 2;
        this.$onAddTeamMember = resiCustomerActionListViewModel;
        this.$isPlanMode = z;
        this.$onRemoveTeamMember = onClickHandlers;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i2) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                boolean z = this.$isPlanMode;
                String str = (String) this.$onAddTeamMember;
                // UserSelectionButton takes the mask first and the String and boolean last, unlike
                // the field order; for example $changed = 0 gives updateChangedFlags(1) as its
                // first argument.
                SendCommunicationKt.UserSelectionButton(updateChangedFlags, (Function0) this.$onRemoveTeamMember, composer, str, z);
                return Unit.INSTANCE;
            }
            case 1: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                boolean z = this.$isPlanMode;
                String str = (String) this.$onAddTeamMember;
                // Same argument layout as selector 0, sent to ShowHighRiskTag instead.
                ProfilePictureKt.ShowHighRiskTag(updateChangedFlags, (Function0) this.$onRemoveTeamMember, composer, str, z);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ResiCustomerActionListViewModel resiCustomerActionListViewModel = (ResiCustomerActionListViewModel) this.$onAddTeamMember;
                OnClickHandlers onClickHandlers = (OnClickHandlers) this.$onRemoveTeamMember;
                // Here the mask goes last, after the Composer, and the boolean sits between the
                // view model and the handlers.
                ResiCustomerCardActionsListKt.ResiCustomerActionRoot(resiCustomerActionListViewModel, this.$isPlanMode, onClickHandlers, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
