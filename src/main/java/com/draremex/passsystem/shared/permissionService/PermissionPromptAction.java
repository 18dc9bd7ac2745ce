/*
 * Holds an owner, a callback and an input of loose types and, when invoked, runs one of three
 * prompt actions chosen by kind. Kind 0 passes a PermissionService, an activity and a one-argument
 * callback to PermissionService.retryCallPermission and returns its result. Kind 1 sends a
 * profile-photo analytics event and then runs an optional action. Any other kind logs a Lead
 * choice, passes LeadSupportSelection.Lead to the selection callback and sets a MutableState to
 * false. Each field is cast to the type its kind expects, so the constructor arguments must match
 * the kind.
 */
package com.draremex.passsystem.shared.permissionService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.MutableState;

import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection;
import com.draremex.passsystem.ui.screens.UserJourneyLogger;

import kotlin.Function;
import kotlin.Unit;

public final class PermissionPromptAction implements Function0 {
    public final int kind;

    public final Function input;
    public final Object owner;

    public final Object callback;

    public PermissionPromptAction(final Object owner, final Object callback, final Function input, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.input = input;
    }

    /**
     * Sets kind 2, which takes the default branch, so the logger, MutableState and selection
     * callback land in the fields that branch casts.
     */
    public PermissionPromptAction(final UserJourneyLogger owner, final Function1 onSelection, MutableState mutableState) {
        this.kind = 2;
        this.owner = owner;
        this.callback = mutableState;
        this.input = onSelection;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 1 needs callback to be a String, which is appended to the event label; for
            // example "Customer" gives "Customer Profile Photo".
            case 1: {
                ((UserJourneyLogger)this.owner).sendAnalytics("High Risk", (String)this.callback + " Profile Photo");
                final Function0 action = (Function0)this.input;
                // Input may be null for kind 1, and then only the analytics event is sent.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                return PermissionService.retryCallPermission((PermissionService)this.owner, (AppCompatActivity)this.callback, (Function1)this.input);
            }
            default: {
                ((UserJourneyLogger)this.owner).logSelectionAndDismiss("Start visit as Lead or Support", "Start as Lead");
                ((Function1)this.input).invoke((Object)LeadSupportSelection.Lead);
                ((MutableState)this.callback).setValue((Object)Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
