/*
 * Replays either LoginJourneyToolbarKt.loginJourneyToolbar or
 * VisitLockedWarningBannerKt.VisitLockedWarningBanner during recomposition. Both targets take the
 * same text and callback, so one class stores them once and variant picks the target.
 */
package com.draremex.passsystem.ui.screens.login.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.completion.compose.VisitLockedWarningBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Restart lambda; variant 0 recomposes the login toolbar, any other variant the visit-locked banner. */
public final class LoginActionLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 callback;
    public final int changed;

    /**
     * Parameter order differs from field order: changed comes first and text comes last, so call
     * sites must follow this signature rather than the field list.
     */
    public LoginActionLambda(int changed, int variant, Function0 callback, String text) {
        this.variant = variant;
        this.text = text;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Any variant other than 0, not just 1, selects the banner.
        switch (this.variant) {
            case 0:
                LoginJourneyToolbarKt.loginJourneyToolbar(this.text, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Like the toolbar branch, this ignores the incoming changed value and forces the
                // run through changed | 1.
                VisitLockedWarningBannerKt.VisitLockedWarningBanner(this.text, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
