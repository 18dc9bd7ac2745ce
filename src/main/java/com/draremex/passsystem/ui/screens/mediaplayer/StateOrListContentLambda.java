/*
 * Calls SwitchVisit in mode 0 or MfaAuthenticatorReset in mode 1, and each constructor fixes one
 * of the two modes. The first field holds either the item list or the reset state, and the second
 * function field holds either a Function2 or a Function0; invoke casts them to match the mode.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorResetKt;
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel.AuthenticatorResetState;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 recomposes the switch-visit list; any other mode recomposes the authenticator reset screen.
 */
public final class StateOrListContentLambda implements Function2 {

    /**
     * Only the constructors set this: the list constructor sets 0 and the reset-state constructor
     * sets 1.
     */
    public final int mode;
    /**
     * Declared as Serializable so that one field can hold an ArrayList or an
     * AuthenticatorResetState.
     */
    public final Serializable $items;
    public final Function0 $header;
    /**
     * Holds a Function2 in mode 0 and a Function0 in mode 1, so the field uses the common base
     * type.
     */
    public final Function $content;
    public final int $$changed;

    /**
     * The second argument goes to $header and the third to $content; MfaAuthenticatorReset
     * receives them in that order.
     */
    public StateOrListContentLambda(final AuthenticatorResetState state, final Function0 header, final Function0 action, final int changed) {
        this.mode = 1;
        this.$items = state;
        this.$header = header;
        this.$content = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        Integer integer = (Integer) p1;
        switch (mode) {
            case 0:
                {
                    integer.getClass();
                    // The lowest bit is set on the stored mask; a stored 2 becomes 3.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    // SwitchVisit takes the content lambda before the header callback.
                    MediaPlayerSwitchVisitKtKt.SwitchVisit((ArrayList) $items, (Function2) $content, $header, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    MfaAuthenticatorResetKt.MfaAuthenticatorReset((AuthenticatorResetState) $items, $header, (Function0) $content,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The constructor takes content before header, matching the order SwitchVisit uses.
     */
    public StateOrListContentLambda(final ArrayList list, final Function2 content, final Function0 header, final int changed) {
        this.mode = 0;
        this.$items = list;
        this.$content = content;
        this.$header = header;
        this.$$changed = changed;
    }
}
