/*
 * Runs one of two press handlers through an EventThrottler, picked by which constructor was used.
 * The first builds an f_2 from a logger, a string, a MutableState and a callback, and runs it. The
 * second reacts to an OnPressBehaviour by updating up to two states before running the callback.
 * The payload and extra fields change type with the constructor, so the casts in invoke match only
 * the constructor that set kind.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.MutableState;
import androidx.work.impl.utils.f_2;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisitPressAction implements Function0 {

    // Selects which of the two press handlers this instance runs.
    public final int kind;

    public VisitPressAction(Function0 onPass, MutableState showDialog,
            UserJourneyLogger logger, EventThrottler throttler, String type) {
        this.kind = 0;
        this.taskRunner = throttler;
        this.payload = logger;
        this.extra = type;
        this.flag = showDialog;
        this.onDone = onPass;
    }

    /**
     * The throttle argument is stored as the callback that gets run, and the cancel argument as
     * the throttler that runs it.
     */
    public VisitPressAction(OnPressBehaviour behaviour, MutableState show,
            MutableState pendingFlag, EventThrottler cancel, Function0 throttle) {
        this.kind = 1;
        this.payload = behaviour;
        this.flag = show;
        this.extra = pendingFlag;
        this.taskRunner = cancel;
        this.onDone = throttle;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                f_2 action = new f_2((UserJourneyLogger) this.payload,
                        (String) this.extra, this.flag, this.onDone, 2);
                this.taskRunner.run(action);
                return Unit.INSTANCE;
            default:
                // Ordinal 0 only runs onDone. Ordinal 1 first hides show. Ordinal 2 sets
                // pendingFlag to true and hides show. Any other ordinal throws
                // NoWhenBranchMatchedException.
                int i = ((OnPressBehaviour) this.payload).ordinal();
                if (i != 0) {
                    MutableState show = this.flag;
                    if (i != 1) {
                        if (i != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        ((MutableState) this.extra).setValue(Boolean.TRUE);
                        show.setValue(Boolean.FALSE);
                        this.taskRunner.run(this.onDone);
                        return Unit.INSTANCE;
                    }
                    show.setValue(Boolean.FALSE);
                }
                this.taskRunner.run(this.onDone);
                return Unit.INSTANCE;
        }
    }

    public final EventThrottler taskRunner;
    public final Object payload;
    public final Object extra;
    public final Function0 onDone;
    public final MutableState flag;
}
