/*
 * Re-runs one of eight composables that each take a single captured argument, and the kind field
 * chooses which one. invoke casts target to the type the chosen composable needs and passes it
 * along with the supplied Composer and the stored flags, adjusted by updateChangedFlags. Because
 * target is stored as Object, a value of the wrong type for the kind fails with ClassCastException
 * only when invoked. The Integer passed to invoke is only dereferenced; its value is never
 * forwarded. Each branch returns Unit.INSTANCE.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus;
import com.draremex.passsystem.ui.screens.communication.compose.CommunicationKt;
import com.draremex.passsystem.ui.screens.customer.CustomerListViewModel;
import com.draremex.passsystem.ui.screens.customer.CustomersListKt;
import com.draremex.passsystem.ui.screens.customer.details.screens.view_details.CustomerDetailsUiKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.HydrationTaskKt;
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationBodyMapKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import java.util.ArrayList;

import documentlistitem.DocumentListItemKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.information.AttemptDetails;
import app.information.PhotoCompletionViewModel;
import tasks.TaskInfo;

public final class ComposeRouteInvoker implements Function2 {
    /**
     * Values 0 to 6 select specific composables, and any other value selects the download status
     * icon.
     */
    public final int kind;
    public final Object target;
    public final int changedFlags;

    /**
     * The argument order is target, flags, kind, which differs from ComposeContentInvoker, where
     * the flags come first.
     */
    public ComposeRouteInvoker(Object target, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer integer = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Dereferencing the Integer makes a null argument throw NullPointerException, but
                // the number itself is discarded.
                integer.intValue();
                // Setting bit 0 makes the restarted call run regardless of what the stored flags
                // say. For example, 4 becomes 5 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AccountDialogsKt.SendDiagnosticsLoadingDialog(
                        (MutableState) target,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            case 1:
                integer.intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CommunicationKt.NoCommunications(
                        (String) target,
                        composer,
                        updateChangedFlags2
                );
                return Unit.INSTANCE;
            case 2:
                integer.intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CustomersListKt.CustomersRoot(
                        (CustomerListViewModel) target,
                        composer,
                        updateChangedFlags3
                );
                return Unit.INSTANCE;
            case 3:
                // getClass serves the same null check here as intValue does in the neighbouring
                // branches.
                integer.getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The cast is to ArrayList, so any other List implementation fails at this point
                // even though the contents may be identical.
                CustomerDetailsUiKt.CustomerDetailsContent(
                        (ArrayList) target,
                        composer,
                        updateChangedFlags4
                );
                return Unit.INSTANCE;
            case 4:
                integer.intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                HydrationTaskKt.HydrationTaskCompletion(
                        (PhotoCompletionViewModel) target,
                        composer,
                        updateChangedFlags5
                );
                return Unit.INSTANCE;
            case 5:
                integer.intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Kind 5 expects the BodyMap variant of TaskInfo; other TaskInfo subtypes throw at
                // the cast.
                TaskInformationBodyMapKt.taskInformationBodyMap(
                        (TaskInfo.BodyMap) target,
                        composer,
                        updateChangedFlags6
                );
                return Unit.INSTANCE;
            case 6:
                integer.intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VisitViewKt.AttemptDetails(
                        (AttemptDetails) target,
                        composer,
                        updateChangedFlags7
                );
                return Unit.INSTANCE;
            default:
                // Every kind not matched above, such as 7 or -1, ends up here and needs target to
                // be a DownloadStatus or null.
                integer.intValue();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DocumentListItemKt.downloadStatusIcon(
                        (DownloadStatus) target,
                        composer,
                        updateChangedFlags8
                );
                return Unit.INSTANCE;
        }
    }
}
