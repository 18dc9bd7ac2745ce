/*
 * A Function1 bound to a BaseConnectivityViewModel. invoke casts both the view model and its
 * argument to the types that the handler chosen by kind expects, and returns that handler's
 * result.
 */
package com.draremex.passsystem.shared.login;

import arrow.core.d_2;

import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult;
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel;

import kotlin.jvm.functions.Function1;

// Forwards a result to the login or sync view model, depending on kind.
public final class LoginViewModelFunction implements Function1 {
    public final int kind;
    public final BaseConnectivityViewModel viewModel;

    public LoginViewModelFunction(BaseConnectivityViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 needs a CleanLoginViewModel and a d_2 argument; any other kind needs a
        // CleanSyncViewModel and a SyncResult.Messages argument, or a ClassCastException is
        // thrown.
        switch (this.kind) {
            case 0:
                return CleanLoginViewModel$encryptedUserAccountLogin$1.onGetAccountResult((CleanLoginViewModel) this.viewModel, (d_2)value);
            default:
                return CleanSyncViewModel$startSync$1.postOfficeMessages((CleanSyncViewModel)this.viewModel, (SyncResult.Messages)value);
        }
    }
}
