/*
 * Captures all arguments of one VisitTaskJourneyRootKtKt.VisitTaskJourneyRoot call so it can be
 * repeated through invoke with a new Composer. These include the task identifier, bottom-sheet
 * navigator, navigation controller, two lists, a flag, a MutableStateFlow and three screen
 * Function3 values. Two flag ints are kept: the first is adjusted on each invoke and the second is
 * passed through untouched.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.task.TaskIdentifier;
import com.google.accompanist.navigation.material.BottomSheetNavigator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class NavigationComposable implements Function2 {
    public final TaskIdentifier $taskState;
    public final BottomSheetNavigator $sheetNavigator;
    public final NavHostController $this_VisitTaskJourneyRoot;
    /**
     * Both lists are passed on as given, $uniqueValues fourth and $weightScreens seventh, so the
     * two List slots must not be swapped.
     */
    public final List $uniqueValues;
    public final boolean $hasValue;
    /**
     * The same MutableStateFlow instance reaches the callee on every invoke, so state written to
     * it is seen by the caller.
     */
    public final MutableStateFlow $scope;
    public final List $weightScreens;
    public final Function3 $vitalsScreen;
    public final Function3 $weightScreen;
    public final Function3 $weightWarningScreen;
    public final int $$changed;
    public final int $$changed1;

    public NavigationComposable(TaskIdentifier taskIdentifier, BottomSheetNavigator bottomSheetNavigator, NavHostController navHostController, List uniqueValues, boolean hasValue, MutableStateFlow scope, List weightScreens, Function3 vitalsScreen, Function3 weightScreen, Function3 weightWarningScreen, int changed, int changed1) {
        this.$taskState = taskIdentifier;
        this.$sheetNavigator = bottomSheetNavigator;
        this.$this_VisitTaskJourneyRoot = navHostController;
        this.$uniqueValues = uniqueValues;
        this.$hasValue = hasValue;
        this.$scope = scope;
        this.$weightScreens = weightScreens;
        this.$vitalsScreen = vitalsScreen;
        this.$weightScreen = weightScreen;
        this.$weightWarningScreen = weightWarningScreen;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on $$changed before updateChangedFlags; the invoke integer plays no part.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function3 composeFunction3 = this.$weightWarningScreen;
        // $$changed1 is handed over as the last argument without updateChangedFlags.
        int $force = this.$$changed1;
        // The three Function3 screens share a type, so their order here must match the
        // callee's: vitals, weight, then weight warning.
        VisitTaskJourneyRootKtKt.VisitTaskJourneyRoot(this.$taskState, this.$sheetNavigator, this.$this_VisitTaskJourneyRoot, this.$uniqueValues, this.$hasValue, this.$scope, this.$weightScreens, this.$vitalsScreen, this.$weightScreen, composeFunction3, composer, $composer, $force);
        return Unit.INSTANCE;
    }
}
