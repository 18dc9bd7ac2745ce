/*
 * Bundles five different no-argument callbacks into one Function0 type. A constructor stores a
 * variant number with up to three captured objects, and invoke switches on that variant, casting
 * each object back to the type its branch expects. Branches 0 and 3 update a Boolean MutableState
 * and call UserJourneyLogger, branch 1 submits the code held in a state to
 * MfaAuthenticatorViewModel, branch 2 forwards a copied VerificationPayload, and every other
 * variant cancels through VisitViewModel. A caller must pair a variant with objects of matching
 * types, because a mismatch only shows up as a ClassCastException when invoke runs.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.clean.presentation.ui.barCodeScanner.ActionDispatcher;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel;
import com.draremex.passsystem.ui.screens.task.compose.FocusedVisitViewKt$FocusedVisitView$5;
import com.draremex.passsystem.ui.screens.visit.VisitViewModel;

import app.compose.wrappers.OptionalInvokeAction;
import data.verification.VerificationPayload;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

// Shared callback body; the variant selects which captured values are used and how.
public final class MfaAuthenticatorAction implements Function0<Unit> {
    public final int variant;
    public final Object target;
    public final Object state;
    public final Object argument;

    /**
     * Hard-wires variant 1, so this constructor can only reach the code-submission branch.
     */
    public MfaAuthenticatorAction(MfaAuthenticatorViewModel viewModel, MutableState mutableState, Function0 callback) {
        this.variant = 1;
        this.target = viewModel;
        this.state = mutableState;
        this.argument = callback;
    }

    public MfaAuthenticatorAction(Object obj, Object obj2, MutableState mutableState, int i) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
        this.state = mutableState;
    }

    /**
     * Unlike the other constructor, this one puts the first object in state and the second in
     * target; the default branch depends on this, since it reads its VisitViewModel from state.
     */
    public MfaAuthenticatorAction(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.state = obj;
        this.target = obj2;
        this.argument = obj3;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                ((MutableState) this.state).setValue(Boolean.TRUE);
                ((UserJourneyLogger) this.target).logSelection((String) this.argument);
                return Unit.INSTANCE;
            case 1:
                // The code is read when the callback runs, not when it is built, so the latest
                // text in the state is submitted.
                String str = (String) ((MutableState) this.state).getValue();
                OptionalInvokeAction optionalInvokeAction = new OptionalInvokeAction((Function0) this.argument, 5);
                ((MfaAuthenticatorViewModel) this.target).submitCodeForVerification(str, optionalInvokeAction);
                return Unit.INSTANCE;
            case 2:
                VerificationPayload verificationPayload = (VerificationPayload) this.argument;
                // The new payload is built from the old one with its signature passed explicitly
                // and handed to the Function1, and only after that is the flag set to true.
                VerificationPayload copy$default = VerificationPayload.copy$default(verificationPayload, null, null, null, null, null, null, null, verificationPayload.signature, 1048063);
                ((Function1) this.target).invoke(copy$default);
                ((MutableState) this.state).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                ((UserJourneyLogger) this.target).logDialogDismissed("Visit timing warning");
                ((Function0) this.argument).invoke();
                ((MutableState) this.state).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                FocusedVisitViewKt$FocusedVisitView$5 visitCallback = (FocusedVisitViewKt$FocusedVisitView$5) this.argument;
                ActionDispatcher actionDispatcher = new ActionDispatcher(9, (Function1) this.target, visitCallback);
                ((VisitViewModel) this.state).onCancelClicked(actionDispatcher);
                return Unit.INSTANCE;
        }
    }
}
