/*
 * Re-invokes one of three five-argument composables chosen by $variant: 0 builds the account
 * settings navigation host, 1 the anchored task completion buttons, and any other value the body
 * map edit/remove dialog. The five captured slots are passed in constructor order as the first
 * five arguments of the chosen call, each cast to that call's parameter type. They are followed by
 * the Composer and the flags from updateChangedFlags($changed | 1).
 */
package com.draremex.passsystem.ui.screens.account.compose;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.AppLambdaFunction;
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.FunctionDispatcher;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionKt;

import ui.dialog.BodyMapEditRemoveDialogKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationContentComposable implements Function2 {
    public final int $changed;
    /**
     * The slot names do not follow the contents: $info holds a launcher, a Modifier or an
     * AppLambdaFunction depending on the branch, and the other four slots vary likewise.
     */
    public final Object $info;
    public final Object $customerUiModel;
    public final Object $checkForAccountRenewal;
    public final Object $activityResultLauncher;
    public final Object $extra;
    public final int $variant;

    /**
     * Five slots first, then the change bitmask, then the variant; the slots keep their position
     * as call arguments, so reordering them here breaks every branch's casts.
     */
    public NavigationContentComposable(Object object, Object object2, Object object3, Object object4, Object object5, int n, int n2) {
        this.$variant = n2;
        this.$info = object;
        this.$customerUiModel = object2;
        this.$checkForAccountRenewal = object3;
        this.$activityResultLauncher = object4;
        this.$extra = object5;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$variant;
        Composer composer = (Composer)object;
        Integer n2 = (Integer)object2;
        switch (n) {
            default: {
                n2.intValue();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ManagedActivityResultLauncher launcher = (ManagedActivityResultLauncher)this.$info;
                Context context = (Context)this.$customerUiModel;
                String string = (String)this.$checkForAccountRenewal;
                MutableState state = (MutableState)this.$activityResultLauncher;
                // Both state holders go in after the String, the last one cast inline from $extra.
                BodyMapEditRemoveDialogKt.ShowEditRemoveBodyMapDialog(launcher, context, string, state, (MutableState)this.$extra, composer, n3);
                return Unit.INSTANCE;
            }
            case 1: {
                n2.getClass();
                int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Modifier modifier = (Modifier)this.$info;
                MutableState state = (MutableState)this.$customerUiModel;
                MutableState state2 = (MutableState)this.$checkForAccountRenewal;
                Function0 action = (Function0)this.$activityResultLauncher;
                Function0 action2 = (Function0)this.$extra;
                TaskCompletionKt.anchoredButtons(modifier, state, state2, action, action2, composer, n3);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Only variant 0 reaches this code, since case 1 and default return earlier.
        n2.getClass();
        int n3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AppLambdaFunction appLambdaFunction = (AppLambdaFunction)this.$info;
        // The coil.compose.i_2 and coil.compose.h values pass through untouched apart from the
        // casts.
        coil.compose.i_2 second = (coil.compose.i_2)this.$customerUiModel;
        FunctionDispatcher functionDispatcher = (FunctionDispatcher)this.$checkForAccountRenewal;
        coil.compose.h fourth = (coil.compose.h)this.$activityResultLauncher;
        NavHostController navHostController = (NavHostController)this.$extra;
        AccountSettingsRoot.AccountSettingsNavHost(appLambdaFunction, second, functionDispatcher, fourth, navHostController, composer, n3);
        return Unit.INSTANCE;
    }
}
