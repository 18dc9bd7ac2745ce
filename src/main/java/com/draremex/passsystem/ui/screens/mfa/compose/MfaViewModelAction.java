/*
 * A zero-argument action bound to one MfaAuthenticatorViewModel. Kind 0 asks it to navigate to the
 * Verification journey, and any other kind clears its error message by setting it to null.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaAuthenticatorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MfaViewModelAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final MfaAuthenticatorViewModel viewModel;

    public MfaViewModelAction(MfaAuthenticatorViewModel mfaAuthenticatorViewModel, int kind) {
        this.kind = kind;
        this.viewModel = mfaAuthenticatorViewModel;
    }

    @Override
    public final Object invoke() {
        // Only 0 navigates; 1 or any other value falls to the default branch and clears the error.
        switch (this.kind) {
            case 0:
                MfaJourneyType mfaJourneyType = MfaJourneyType.Verification;
                this.viewModel.navigateToJourney(mfaJourneyType);
                return Unit.INSTANCE;
            default:
                this.viewModel.getErrorMessage().setValue(null);
                return Unit.INSTANCE;
        }
    }
}
