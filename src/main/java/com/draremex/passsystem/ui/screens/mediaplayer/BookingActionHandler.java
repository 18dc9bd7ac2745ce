/*
 * Runs one of three callbacks chosen by an int mode and returns Unit. Its four Object fields hold
 * different types per mode, and invoke casts them back. The four-argument constructor always
 * builds mode 2; the five-argument constructor lets the caller pick the mode.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.entities.EntityCustomer;
import com.draremex.passsystem.shared.permissionService.VisitTimingWarningAction;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

/**
 * Mode 0 forwards the booking details, mode 1 runs a visit timing warning through the throttler,
 * any other mode handles the sync-failed "continue anyway" choice.
 */
public final class BookingActionHandler implements Function0 {
    public final int mode;
    /**
     * Fields are untyped because each mode reuses them: a Function5, an EventThrottler, or a
     * UserJourneyLogger in this slot, depending on mode.
     */
    public final Object logger;
    public final Object message;
    public final Object onContinue;
    public final Object dialogState;

    /**
     * Fixes mode 2, so invoke takes the default branch, and fills every field with the type that
     * branch casts to.
     */
    public BookingActionHandler(final Function0 onContinue, final MutableState dialogState, final UserJourneyLogger logger, final String message) {
        this.mode = 2;
        this.logger = logger;
        this.message = message;
        this.onContinue = onContinue;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // In mode 0 onContinue must hold a Booking and dialogState an EntityCustomer.
                    // Any other type fails with a ClassCastException when invoked.
                    final MediaPlayerState.Booking booking = (MediaPlayerState.Booking) onContinue;
                    String source = booking.getSource();
                    String sourceId = booking.getSourceId();
                    String associatedVisitId = booking.getAssociatedVisitId();
                    String bid = ((EntityCustomer) dialogState).getBid();
                    String text = (String) message;
                    ((Function5) this.logger).invoke(source, sourceId, associatedVisitId, bid, text);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // In this mode logger holds the throttler, onContinue the journey logger, and
                    // message the callback. The warning action runs through EventThrottler instead of
                    // directly.
                    VisitTimingWarningAction action = new VisitTimingWarningAction((UserJourneyLogger) onContinue,
                            (MutableState) dialogState, (Function0) message, 1);
                    ((EventThrottler) this.logger).run(action);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The default branch logs the selection, runs the optional callback, hides the
                    // dialog by writing false, then logs the dismissal, in that order.
                    UserJourneyLogger logger = (UserJourneyLogger) this.logger;
                    logger.logSelection((String) message);
                    final Function0 action = (Function0) onContinue;
                    // A null callback is allowed here and is simply skipped; the dialog is still
                    // hidden and the dismissal still logged.
                    if (action != null) {
                        action.invoke();
                    }
                    Boolean hidden = Boolean.FALSE;
                    ((MutableState) dialogState).setValue(hidden);
                    logger.logDialogDismissed("SyncFailedContinueAnywayDialog");
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The arguments map as any1 to logger, any2 to onContinue, any3 to dialogState and any4 to
     * message. This is not the parameter order of the four-argument constructor, so check it when
     * adding call sites.
     */
    public BookingActionHandler(final Object any1, final Object any2, final Object any3, final Object any4, final int mode) {
        this.mode = mode;
        this.logger = any1;
        this.onContinue = any2;
        this.dialogState = any3;
        this.message = any4;
    }
}
