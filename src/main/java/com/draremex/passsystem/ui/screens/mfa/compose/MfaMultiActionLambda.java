/*
 * A zero-argument action whose behaviour depends on kind. Kind 0 builds Koin parameters from a
 * NavBackStackEntry plus the stored user, controller, journey type and callback. Kind 1 builds
 * Koin parameters from four strings and a MediaPlayerState. Kind 2 reacts to a press according to
 * an OnPressBehaviour, and any other kind wraps an action in a BookingActionHandler run through an
 * EventThrottler. The five Object fields are reused across kinds, and invoke casts them to the
 * types each kind expects.
 */
package com.draremex.passsystem.ui.screens.mfa.compose;

import android.os.BaseBundle;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.domain.mfa.CurrentUser;

import com.draremex.passforcare.domain.mfa.IdentityMethod;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.mediaplayer.BookingActionHandler;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour;
import com.draremex.passsystem.ui.utils.EventThrottler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class MfaMultiActionLambda implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final Object target;
    public final Object logger;
    public final Object journey;
    public final Object action;
    public final Object argument;

    /**
     * Sets kind 3, which invoke handles in its default branch. Here target holds the throttler,
     * journey the task category id, argument the state and action the wrapped action.
     */
    public MfaMultiActionLambda(Function0 modifiedAction, MutableState originalState, UserJourneyLogger userJourneyLogger, EventThrottler throttler, String taskCategoryId) {
        this.kind = 3;
        this.target = throttler;
        this.logger = userJourneyLogger;
        this.journey = taskCategoryId;
        this.action = modifiedAction;
        this.argument = originalState;
    }

    /**
     * In this constructor argument comes before action, so callers must pass them in that order
     * for the casts in invoke to succeed.
     */
    public MfaMultiActionLambda(Object target, Object logger, Object journey, Object argument, Object action, int kind) {
        this.kind = kind;
        this.target = target;
        this.logger = logger;
        this.journey = journey;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NavBackStackEntry from = (NavBackStackEntry) this.argument;
                IdentityMethod identityMethod = MfaDestinations.toIdentityMethod(from);
                String value = MfaDestinations.getValueArgument(from);
                BaseBundle arguments = from.getArguments();
                // expiry is read straight from the entry's bundle and is null when the entry has
                // no arguments or no such key. The identity method and value come from
                // MfaDestinations helpers.
                String expiry = arguments != null ? arguments.getString("expiry") : null;
                return ParametersHolderKt.parametersOf((CurrentUser) this.target, (NavHostController) this.logger, (MfaJourneyType) this.journey, identityMethod, value, expiry, (Function0) this.action);
            case 1:
                return ParametersHolderKt.parametersOf((String) this.target, (String) this.logger, (String) this.journey, (String) this.argument, (MediaPlayerState) this.action);
            case 2:
                // Ordinal 0 just runs the action through the throttler. Ordinal 1 first sets the
                // state held in logger to false, and ordinal 2 also sets the state in journey to
                // true before that. Any higher ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((OnPressBehaviour) this.target).ordinal();
                if (ordinal != 0) {
                    MutableState state = (MutableState) this.logger;
                    if (ordinal == 1) {
                        state.setValue(Boolean.FALSE);
                        ((EventThrottler) this.argument).run((Function0) this.action);
                        return Unit.INSTANCE;
                    }
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ((MutableState) this.journey).setValue(Boolean.TRUE);
                    state.setValue(Boolean.FALSE);
                    ((EventThrottler) this.argument).run((Function0) this.action);
                    return Unit.INSTANCE;
                }
                ((EventThrottler) this.argument).run((Function0) this.action);
                return Unit.INSTANCE;
            default:
                UserJourneyLogger userJourneyLogger = (UserJourneyLogger) this.logger;
                String taskCategoryId = (String) this.journey;
                MutableState state2 = (MutableState) this.argument;
                // The handler is built fresh on each invocation from the stored action, state,
                // logger and category id, then handed to the throttler, which decides when it
                // runs.
                BookingActionHandler bookingActionHandler = new BookingActionHandler((Function0) this.action, state2, userJourneyLogger, taskCategoryId);
                ((EventThrottler) this.target).run(bookingActionHandler);
                return Unit.INSTANCE;
        }
    }
}
