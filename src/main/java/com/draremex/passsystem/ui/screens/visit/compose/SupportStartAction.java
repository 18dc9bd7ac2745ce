/*
 * Handles the choice to start a visit as Support: it logs the selection, hands
 * LeadSupportSelection.Support to the selection callback, then clears a boolean state.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SupportStartAction implements Function0<Unit> {

    public SupportStartAction(UserJourneyLogger logger, Function1 onSelect,
            MutableState startAction) {
        this.logger = logger;
        this.onSelect = onSelect;
        this.state = startAction;
    }

    @Override
    public final Unit invoke() {
        // Logging comes first, so the selection is recorded even if the callback that follows
        // throws.
        this.logger.logSelectionAndDismiss(
                "Start visit as Lead or Support",
                "Start as Support");
        this.onSelect.invoke(LeadSupportSelection.Support);
        // The state is set to false only after the callback returns. If onSelect throws, the state
        // keeps its previous value.
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public final UserJourneyLogger logger;
    public final Function1 onSelect;
    public final MutableState state;
}
