/*
 * Wraps one of ten composable calls as a single Function2 that Compose can keep as a restart
 * callback, with the integer kind fixed at construction choosing the call. The two Object fields
 * hold that call's arguments and are cast to the branch's parameter types inside invoke. A kind
 * paired with arguments of the wrong types therefore fails with ClassCastException only when
 * recomposition runs, not when the object is built. For kinds 1 to 9, and any other value, the
 * stored changed flags get bit 0 set and pass through updateChangedFlags before the call; kind 0
 * instead hands both the stored and the fresh flags to CustomerViewActivity.recomposeContent.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.information.TaskDetails;
import app.information.TaskStateModel;

import com.draremex.passforcare.domain.entities.EntityOtherCareworker;
import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem;
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus;
import com.draremex.passsystem.ui.screens.account.compose.AccountDialogsKt;
import com.draremex.passsystem.ui.screens.booking.BookingScreen;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerList;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerListItemKt;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerSwitchVisitKt;
import com.draremex.passsystem.ui.screens.task.TaskIdentifier;
import com.draremex.passsystem.ui.screens.task.compose.TaskRootKt;
import com.draremex.passsystem.ui.screens.task.list.compose.resi.ResiCustomerCardActionsListKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;
import com.draremex.passsystem.ui.screens.visit.list.compose.ProfileAvatar;

import downloads.DownloadStatusLabelKt;

import kotlin.Unit;

import kotlinx.coroutines.flow.n0;

public final class CustomerViewComposable implements Function2 {
    /** Selects the branch that invoke() runs. */
    public final int kind;
    /**
     * Bit flags from the composable's earlier call; branches 1 to 9 reuse these instead of the
     * flags Compose passes to invoke.
     */
    public final int changed;
    public final Object first;
    public final Object second;

    /**
     * Parameter order differs from field order: changed comes before kind.
     */
    public CustomerViewComposable(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxed before the switch but read only by branch 0; every other branch ignores the
        // flags passed in.
        Integer changedValue = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                return CustomerViewActivity.recomposeContent((CustomerViewActivity) this.first, (n0) this.second, this.changed, composer, changedValue.intValue());
            case 1:
                AccountDialogsKt.AccountDialog((MutableState) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                BookingScreen.OtherCareworkerRow((EntityOtherCareworker) this.first, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                CareworkerListItemKt.CareworkerListItem((CareWorkerList.CareWorkerListItem) this.first, (EntityProfileImage) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                MediaPlayerSwitchVisitKt.SwitchVisitRow((SwitchVisitItem) this.first, (Function0) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                TaskRootKt.TaskRoot((MutableState) this.first, (TaskIdentifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                // Argument order differs from the other branches: the flags go first and the
                // Modifier.Companion held in first goes last.
                ResiCustomerCardActionsListKt.ResiCustomerCardActionsList(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), (Function0) this.second, composer, (Modifier.Companion) this.first);
                return Unit.INSTANCE;
            case 7:
                VisitViewKt.OutcomeTask((TaskStateModel.OutcomeTaskState) this.first, (TaskDetails.Outcome) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                ProfileAvatar.Avatar((String) this.first, (String) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Runs for kind 9 and for any kind outside 0 to 9, so an unexpected kind renders a
                // download status label, provided both casts succeed.
                DownloadStatusLabelKt.DownloadStatusLabel((String) this.first, (DownloadStatus) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
