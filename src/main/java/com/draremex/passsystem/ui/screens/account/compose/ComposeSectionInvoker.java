/*
 * Re-runs one of eleven composables, each called with a captured target, a captured extra value
 * and the supplied Composer, with kind choosing the composable. One constructor accepts any kind
 * with untyped values. The other is fixed to kind 8 and typed for the top bar, so that caller
 * cannot pick a mismatched branch. invoke casts both stored values for the chosen call and passes
 * the stored flags with bit 0 set through updateChangedFlags. A value of the wrong type throws
 * ClassCastException only when invoke runs.
 */
package com.draremex.passsystem.ui.screens.account.compose;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.booking.BookingScreen;
import com.draremex.passsystem.ui.screens.booking.BookingUiModel;
import com.draremex.passsystem.ui.screens.communication.compose.CommunicationKt;
import com.draremex.passsystem.ui.screens.communication.compose.SendCommunicationKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskImageDialogs;
import com.draremex.passsystem.ui.screens.task.compose.TaskToolbar;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;
import com.draremex.passsystem.ui.widgets.WidgetsTopBar;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.BodyMapEditRemoveDialogKt;
import dialog.DialogContent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.information.InformationState;

public final class ComposeSectionInvoker implements Function2 {
    /**
     * Kinds 0 to 9 have their own branches, and every other value, including negative ones,
     * reaches the body map removal dialog.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * invoke always uses these stored flags, never the Integer it is handed.
     */
    public final int changedFlags;

    /**
     * Callers pass flags, then kind, then the two values; nothing checks that target and extra fit
     * the kind.
     */
    public ComposeSectionInvoker(int changedFlags, int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    /**
     * Always produces kind 8, so the Modifier.Companion and Function0 given here are exactly the
     * types that branch casts to.
     */
    public ComposeSectionInvoker(Function0 extra, Modifier.Companion target, int changedFlags) {
        this.kind = 8;
        this.extra = extra;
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
                // The received Integer is dereferenced only to fail fast on null; its value is not
                // used.
                integer.intValue();
                // Bit 0 is forced on before adjustment, so stored flags of 2 become 3 and stored
                // flags of 3 stay 3.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AccountDialogsKt.LogoutDialog(
                        (MutableState) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags
                );
                return Unit.INSTANCE;
            case 1:
                integer.intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BookingScreen.CustomerProfilePicture(
                        (BookingUiModel.BookingCustomerInfo) target,
                        (BottomSheetController) extra,
                        composer,
                        updateChangedFlags2
                );
                return Unit.INSTANCE;
            case 2:
                // getClass here plays the same null-check role as intValue does elsewhere in the
                // switch.
                integer.getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CommunicationKt.CommunicationList(
                        (List) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags3
                );
                return Unit.INSTANCE;
            case 3:
                integer.getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The flow object itself is passed, not its current value, so the composable can
                // read and update it.
                SendCommunicationKt.UserSelection(
                        (MutableStateFlow) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags4
                );
                return Unit.INSTANCE;
            case 4:
                integer.getClass();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Only ArrayList passes this cast; other List types throw.
                TaskImageDialogs.images(
                        (ArrayList) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags5
                );
                return Unit.INSTANCE;
            case 5:
                integer.getClass();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TaskToolbar.friendlyToolbar(
                        (String) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags6
                );
                return Unit.INSTANCE;
            case 6:
                integer.getClass();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The target here is a box scope instance that the composable receives as its
                // scope.
                TaskToolbar.buildCollapseIcon(
                        (BoxScopeInstance) target,
                        (Function0) extra,
                        composer,
                        updateChangedFlags7
                );
                return Unit.INSTANCE;
            case 7:
                integer.intValue();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VisitViewKt.additionalInfo(
                        (InformationState) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags8
                );
                return Unit.INSTANCE;
            case 8:
                integer.getClass();
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // TopBarForScreen takes the flags first and the modifier last, so this call breaks
                // from the target-then-extra order used by every other branch.
                WidgetsTopBar.TopBarForScreen(
                        updateChangedFlags9,
                        (Function0) extra,
                        composer,
                        (Modifier.Companion) target
                );
                return Unit.INSTANCE;
            case 9:
                integer.getClass();
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Here target is a row scope instance and extra carries the title text.
                DialogContent.title(
                        (RowScopeInstance) target,
                        (String) extra,
                        composer,
                        updateChangedFlags10
                );
                return Unit.INSTANCE;
            default:
                // Reached for kind 10 and any other unmatched value; target must be a MutableState
                // and extra a Function1.
                integer.intValue();
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BodyMapEditRemoveDialogKt.ShowConfirmRemoveBodyMapDialog(
                        (MutableState) target,
                        (Function1) extra,
                        composer,
                        updateChangedFlags11
                );
                return Unit.INSTANCE;
        }
    }
}
