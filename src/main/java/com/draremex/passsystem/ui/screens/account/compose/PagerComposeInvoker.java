/*
 * Re-runs one of six composables that each take a single captured argument, with kind choosing the
 * composable. invoke casts target to the type the chosen composable needs and calls it with the
 * given Composer and the stored flags adjusted by updateChangedFlags. Unlike the other invokers,
 * it dereferences the incoming Integer once before the switch rather than in each branch. A target
 * of the wrong type throws ClassCastException only when invoked.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passforcare.domain.repositories.CareworkersFilterSetup;
import com.draremex.passsystem.ui.screens.careworker.compose.CareWorkerComposables;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsUiKt;
import com.draremex.passsystem.ui.screens.task.information.compose.MedicationTaskInformationKt;
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationKt;
import com.google.accompanist.pager.PagerState;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import tasks.TaskInfo;

public final class PagerComposeInvoker implements Function2 {
    /**
     * Kinds 0 to 4 select specific composables, and any other value selects the task information
     * tabs.
     */
    public final int kind;
    public final Object target;
    public final int changedFlags;

    /**
     * Parameters come in the order target, flags, kind, the same order as ComposeRouteInvoker.
     */
    public PagerComposeInvoker(Object target, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is set before adjustment, so stored flags of 0 become 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AccountListItemKt.renderItem(
                        (AccountListItem) target,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Kind 1 needs the SwitchItem subtype, while kind 0 accepts any AccountListItem.
                AccountListItemKt.SwitchItem(
                        (AccountListItem.SwitchItem) target,
                        composer,
                        updateChangedFlags2
                );
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CareWorkerComposables.FilteredByRoleHeader(
                        (CareworkersFilterSetup) target,
                        composer,
                        updateChangedFlags3
                );
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CustomerDetailsUiKt.CustomerDetailsHeading(
                        (String) target,
                        composer,
                        updateChangedFlags4
                );
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                MedicationTaskInformationKt.MedicationInformation(
                        (TaskInfo.Medication) target,
                        composer,
                        updateChangedFlags5
                );
                return Unit.INSTANCE;
            default:
                // Every unmatched kind arrives here, and target must be a PagerState or null.
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TaskInformationKt.TaskInformationTabs(
                        (PagerState) target,
                        composer,
                        updateChangedFlags6
                );
                return Unit.INSTANCE;
        }
    }
}
