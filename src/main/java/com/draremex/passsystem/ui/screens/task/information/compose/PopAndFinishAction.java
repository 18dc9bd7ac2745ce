/*
 * Pops the navigation back stack and, when finishActivity is set, finishes the activity too.
 */
package com.draremex.passsystem.ui.screens.task.information.compose;

import android.app.Activity;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopAndFinishAction implements Function0 {
    public final NavHostController navController;
    public final boolean finishActivity;
    public final Activity activity;

    public PopAndFinishAction(NavHostController navController, boolean finishActivity, Activity activity) {
        this.navController = navController;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        // Popping runs first, so the back stack changes even when the activity is then finished.
        // The boolean returned by popBackStack is ignored.
        this.navController.popBackStack();
        if (this.finishActivity) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
