/*
 * Replays one of two composables on recomposition: LoginJourneyKt.LoginJourney or
 * AppTextStyles.ProfileHeader. Both take five values plus a Function0 callback, so generic fields
 * named first to fifth hold either set and invoke casts them back according to variant. Each
 * constructor fixes variant, which keeps the stored types matched with the branch that reads them.
 */
package com.draremex.passsystem.ui.screens.login.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import app.domain.mfa.CurrentUser;

import com.draremex.passforcare.domain.entities.EntityProfileImage;
import com.draremex.passforcare.domain.mfa.IdentityMethod;
import com.draremex.passsystem.ui.screens.mediaplayer.AppTextStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Restart lambda; variant 0 recomposes the login journey, any other variant the profile header. */
public final class LoginLambda implements Function2 {
    public final int variant;
    public final int changed;
    /**
     * For variant 0, first to fifth hold the current user, the navigation controller, the starting
     * route, the identity method and a string. For variant 1, they hold three strings, a profile
     * image and a kotlinx.coroutines.flow.e.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Function0 callback;

    public LoginLambda(CurrentUser currentUser, NavHostController navHostController, LoginJourneyStartingRoute loginJourneyStartingRoute, IdentityMethod identityMethod, String text, Function0 callback, int changed) {
        this.variant = 0;
        this.first = currentUser;
        this.second = navHostController;
        this.third = loginJourneyStartingRoute;
        this.fourth = identityMethod;
        this.fifth = text;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Profile-header form: it sets variant 1, so invoke takes the default branch.
     */
    public LoginLambda(String firstText, String secondText, String thirdText, EntityProfileImage entityProfileImage, kotlinx.coroutines.flow.e flow, Function0 callback, int changed) {
        this.variant = 1;
        this.first = firstText;
        this.second = secondText;
        this.third = thirdText;
        this.fourth = entityProfileImage;
        this.fifth = flow;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The composer cast and the cast of the boxed changed value sit inside each branch. Both
        // branches ignore that value and force the run through changed | 1; a null or non-Integer
        // value throws before either composable is called.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                LoginJourneyKt.LoginJourney((CurrentUser) this.first, (NavHostController) this.second, (LoginJourneyStartingRoute) this.third, (IdentityMethod) this.fourth, (String) this.fifth, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AppTextStyles.ProfileHeader((String) this.first, (String) this.second, (String) this.third, (EntityProfileImage) this.fourth, (kotlinx.coroutines.flow.e) this.fifth, this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
