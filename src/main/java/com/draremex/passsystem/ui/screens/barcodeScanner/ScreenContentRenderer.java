/*
 * Restarts one of nine unrelated composables, chosen by caseIndex and fed from two untyped slots,
 * payload and argument, plus the stored change flags. The four-argument constructor accepts any
 * caseIndex, so its caller must pair the index with a payload and argument of the right types. The
 * three-argument constructor fixes caseIndex 3 for the access-details sheet. invoke copies the
 * fields into locals, and each case casts the two slots to its composable's parameters and passes
 * the updated flags.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.BottomSheetController;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerListItemKt;
import com.draremex.passsystem.ui.screens.communication.compose.CommunicationKt;
import com.draremex.passsystem.ui.screens.customer.compose.AccessDetailsModalSheetKt;
import com.draremex.passsystem.ui.screens.customer.compose.CustomerComposables;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskImageDialogs;
import com.draremex.passsystem.ui.screens.task.information.compose.OutcomeTaskComposablesKt;
import com.draremex.passsystem.ui.screens.visit.compose.VisitViewKt;

import com.draremex.passsystem.ui.dialog.EltDialogKt;
import dialog.EltDialogParams;
import app.information.InformationState;

import kotlinx.coroutines.flow.f0_2;

import kotlin.Unit;

public final class ScreenContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * 0 runs ShowTestResult on the activity, 1 CareworkerListItem, 2 Communication, 3 the
     * access-details sheet content, 4 viewPicture, 5 confirmDelete, 6 outcomeStarRating, 7
     * Observation, and any other value EltDialog.
     */
    public final int caseIndex;
    public final Object payload;
    public final Object argument;
    public final int changeFlags;

    public ScreenContentRenderer(int changeFlags, int caseIndex, Object payload, Object argument) {
        this.caseIndex = caseIndex;
        this.payload = payload;
        this.argument = argument;
        this.changeFlags = changeFlags;
    }

    // Restarts the composable selected by caseIndex with the stored arguments
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object argument = this.argument;
        Object payload = this.payload;
        int changeFlags = this.changeFlags;
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (caseIndex) {
            // Here payload is the activity itself and argument is the String passed to its
            // ShowTestResult instance method, not a top-level composable.
            case 0:
                // reads a static field to force class initialization
                int initMarker = BarcodeScannerDiagnosticActivity.initMarker;
                ((BarcodeScannerDiagnosticActivity) payload).ShowTestResult((String) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            case 1:
                CareworkerListItemKt.CareworkerListItem((CareWorkerListItem.CareWorkerEntry) payload, (kotlin.jvm.functions.Function1) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            case 2:
                CommunicationKt.Communication((f0_2) payload, (kotlin.jvm.functions.Function0) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            // argument is passed first and payload second. This matches the three-argument
            // constructor, which stores the text in argument and the controller in payload.
            case 3:
                AccessDetailsModalSheetKt.accessDetailsModalSheetContent((String) argument, (BottomSheetController) payload, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            // payload is passed without a cast, so viewPicture gets whatever object was stored.
            case 4:
                CustomerComposables.viewPicture(payload, (kotlin.jvm.functions.Function0) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            // Both slots hold actions here. Payload-then-argument decides which Function0 becomes
            // confirmDelete's first parameter, so swapping them at construction swaps the actions.
            case 5:
                TaskImageDialogs.confirmDelete((kotlin.jvm.functions.Function0) payload, (kotlin.jvm.functions.Function0) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            case 6:
                OutcomeTaskComposablesKt.outcomeStarRating((InformationState.OutcomeState) payload, (NavHostController) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            case 7:
                VisitViewKt.Observation((InformationState) payload, (kotlin.jvm.functions.Function1) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
            // Any caseIndex below 0 or above 7 lands here, and payload is then cast to
            // EltDialogParams.
            default:
                EltDialogKt.EltDialog((EltDialogParams) payload, (kotlin.jvm.functions.Function0) argument, composer, RecomposeScopeImplKt.updateChangedFlags(changeFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes no caseIndex and always builds case 3.
     */
    public ScreenContentRenderer(String text, BottomSheetController bottomSheetController, int changeFlags) {
        this.caseIndex = 3;
        this.argument = text;
        this.payload = bottomSheetController;
        this.changeFlags = changeFlags;
    }
}
