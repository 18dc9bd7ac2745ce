/*
 * Wraps a ReadNFCTagFragment as a no-argument function whose invoke returns whatever the selected
 * fragment handler returns.
 */
package com.draremex.passsystem.clean.presentation.ui.nfc;

import kotlin.jvm.functions.Function0;

// Shared fragment action; kind selects which call is run.
public final class NfcFragmentAction implements Function0 {

    public final ReadNFCTagFragment fragment;
    /**
     * 0 calls startAssignNfcTagFlowAction; any other value calls handleAction, so 1 and 5 behave
     * alike.
     */
    public final int kind;

    public NfcFragmentAction(ReadNFCTagFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReadNFCTagFragment$setObservers$1$1.startAssignNfcTagFlowAction(this.fragment);
            default:
                return ReadNFCTagFragment.handleAction(this.fragment);
        }
    }
}
