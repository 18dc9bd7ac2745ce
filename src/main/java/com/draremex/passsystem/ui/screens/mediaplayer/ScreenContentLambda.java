/*
 * Calls one of six composables chosen by an int mode, passing three captured Object values cast to
 * that composable's parameter types plus a changed mask. Modes 0 to 4 each have their own branch,
 * and every other value, including negatives, reaches TopBar. The Composer comes from invoke; the
 * Integer argument is only checked for null.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavBackStackEntry;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.mfa.compose.QrCodeDialogKt;
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionNavDestinationKt;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskImageDialogs;
import com.draremex.passsystem.ui.screens.task.compose.MedicationIntervalWarningDialogKt;
import com.draremex.passsystem.ui.widgets.WidgetsTopBar;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The mode selects which composable is recomposed; the three stored values are its arguments.
 */
public final class ScreenContentLambda implements Function2 {

    public final int mode;
    /**
     * Each slot holds a different type per mode: a MutableStateFlow, MutableState, String, view
     * model or Function0 here, for example.
     */
    public final Object $screens;
    public final Object $topBar;
    public final Object $bottomBar;
    public final int $$changed;

    /**
     * The mode is the last argument. Because the three values are untyped, a mismatch with the
     * mode is detected only when invoke casts them.
     */
    public ScreenContentLambda(final Object screens, final Object topBar, final Object bottomBar, final int changed, final int mode) {
        this.mode = mode;
        this.$screens = screens;
        this.$topBar = topBar;
        this.$bottomBar = bottomBar;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        // getClass and intValue both throw on a null Integer, so every branch performs the same
        // null check before calling its composable.
        int mode = this.mode;
        Composer composer = (Composer) p0;
        Integer integer = (Integer) p1;
        switch (mode) {
            case 0:
                {
                    integer.getClass();
                    // A stored mask of 4 is passed as 5 into updateChangedFlags, the same as in
                    // the other branches.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    ComposableLambda topBar = (ComposableLambda) $topBar;
                    ComposableLambda bottomBar = (ComposableLambda) $bottomBar;
                    // Mode 0 expects a MutableStateFlow and two ComposableLambda values.
                    MediaPlayerContentKt.VisitMediaPlayer((MutableStateFlow) $screens, topBar, bottomBar, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Mode 1 expects a MutableState, a Bitmap and a UserJourneyLogger, in that
                    // order.
                    QrCodeDialogKt.QrCodeDialog((MutableState) $screens, (Bitmap) $topBar, (UserJourneyLogger) $bottomBar, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    String text = (String) $screens;
                    // TaskImageDialog takes the adjusted mask first and the String last, unlike
                    // most calls here, which put the mask last.
                    TaskImageDialogs.TaskImageDialog(updateChangedFlags, (Function0) $topBar,
                            (Function1) $bottomBar, composer, text);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Mode 3 expects a task completion view model, a NavBackStackEntry and a
                    // Function0.
                    TaskCompletionNavDestinationKt.TaskCompletionNavDestination((BaseTaskCompletionViewModel) $screens, (NavBackStackEntry) $topBar, (Function0) $bottomBar,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    integer.intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // In mode 4 the Function0 sits in $screens and the MutableState in $bottomBar.
                    MedicationIntervalWarningDialogKt.MedicationIntervalWarningDialog((Function0) $screens, (UserJourneyLogger) $topBar, (MutableState) $bottomBar,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    integer.getClass();
                    // TopBar takes the mask first and the String from $screens last, with the
                    // callback and Modifier.Companion between them.
                    WidgetsTopBar.TopBar(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (Function0) $topBar, composer,
                            (Modifier.Companion) $bottomBar, (String) $screens);
                    return Unit.INSTANCE;
                }
        }
    }
}
