package com.draremex.passsystem.clean.presentation.ui.nfc;

import kotlin.jvm.functions.Function2;

import com.draremex.passforcare.domain.entities.WeltaLiaInfo;
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection;

/**
 * Holds no state; the first argument must be a WeltaLiaMethod and the second a
 * LeadSupportSelection, or the casts throw.
 */
public final class NfcTagSelectionHandler implements Function2 {
    @Override
    public final Object invoke(Object method, Object selection) {
        return ReadNFCTagFragment$setObservers$1$1.invoke$lambda$2((WeltaLiaInfo.WeltaLiaMethod) method, (LeadSupportSelection) selection);
    }
}
