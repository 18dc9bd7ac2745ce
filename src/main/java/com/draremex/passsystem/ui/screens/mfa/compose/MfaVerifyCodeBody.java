/*
 * Stores the arguments of one VerifyEmailOrMobile call and replays them with the Composer passed
 * to invoke; MfaVerifyCodeLayout has the same fields but calls VerifyAuthenticator instead.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class MfaVerifyCodeBody implements Function2 {
    public final boolean $canSubmit;
    public final int $$changed;
    public final boolean $enabled;
    public final MutableState $loadingState;
    public final MfaVerifyCodeViewModel $viewModel;
    public final VerifyingState $verifyingState;

    /**
     * The loading state and view model are held by reference, so the replayed call sees their
     * current contents, while the two booleans are fixed at construction.
     */
    public MfaVerifyCodeBody(MutableState loadingState, boolean enabled, VerifyingState verifyingState, boolean canSubmit, MfaVerifyCodeViewModel viewModel, int changed) {
        this.$loadingState = loadingState;
        this.$enabled = enabled;
        this.$verifyingState = verifyingState;
        this.$canSubmit = canSubmit;
        this.$viewModel = viewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        ((Integer) force).intValue();
        // Unlike the ErrorDialog replay, no default mask is passed here; only the changed bits,
        // with the force bit ORed in, follow the Composer.
        MfaDestinationsKt.VerifyEmailOrMobile(this.$loadingState, this.$enabled, this.$verifyingState, this.$canSubmit, this.$viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
