/*
 * A click callback that does not do its work directly. Each invoke packs the wrapped action, the
 * form state, the journey logger and the screen name into a new SummaryActionHandler, then passes
 * that handler to the EventThrottler's run method.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.MutableState;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.customer.summary.edit_summary.SummaryActionHandler;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class EditSummaryClickAction implements Function0 {

    public final EventThrottler eventDispatcher;
    public final UserJourneyLogger journeyLogger;
    public final String screenName;
    public final MutableState state;
    public final Function0 onClick;

    /**
     * The constructor parameters come in a different order from the fields: the action comes
     * first, the dispatcher fourth and the name last.
     */
    public EditSummaryClickAction(
            Function0 clickAction,
            MutableState formState,
            UserJourneyLogger journey,
            EventThrottler dispatcher,
            String name
    ) {
        this.eventDispatcher = dispatcher;
        this.journeyLogger = journey;
        this.screenName = name;
        this.state = formState;
        this.onClick = clickAction;
    }

    @Override
    public final Object invoke() {
        UserJourneyLogger j = this.journeyLogger;
        String n = this.screenName;
        MutableState s = this.state;
        Function0 a = this.onClick;

        // SummaryActionHandler takes action, state, logger, name, which is not the constructor's
        // order, so keep the two aligned if either signature changes. A new handler is built on
        // every click from the same captured references.
        SummaryActionHandler handler = new SummaryActionHandler(a, s, j, n);
        this.eventDispatcher.run((Function0) handler);

        return Unit.INSTANCE;
    }
}
