/*
 * Captures the arguments of one VisitNotesDestinationKt.NotesContent call so it can be made again
 * later through invoke with a new Composer. The visit id, enabled flag, navigation controller,
 * visit model, view model, journey logger, sheet state and expand callback are stored once. Invoke
 * passes them back in the callee's order, followed by the Composer and the recomputed flags.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;
import com.draremex.passsystem.ui.screens.visit.VisitUiModel;
import com.draremex.passsystem.ui.screens.visit.VisitViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class CompletionScreenComposable implements Function2 {
    public final String $visitId;
    public final boolean $isEnabled;
    public final NavHostController $this_CompletionScreen;
    public final VisitUiModel $visitState;
    public final VisitViewModel $viewModel;
    public final UserJourneyLogger $userJourneyLogger;
    /**
     * The MutableState object itself is kept, so NotesContent reads and writes the same sheet
     * state the caller holds rather than a copy of its value.
     */
    public final MutableState $isSheetExpanded$delegate;
    public final Function0 $onActivityExpand;
    public final int $$changed;

    public CompletionScreenComposable(String visitId, boolean isEnabled, NavHostController navHostController, VisitUiModel visitUiModel, VisitViewModel visitViewModel, UserJourneyLogger userJourneyLogger, MutableState isSheetExpanded, Function0 onActivityExpand, int changed) {
        this.$visitId = visitId;
        this.$isEnabled = isEnabled;
        this.$this_CompletionScreen = navHostController;
        this.$visitState = visitUiModel;
        this.$viewModel = visitViewModel;
        this.$userJourneyLogger = userJourneyLogger;
        this.$isSheetExpanded$delegate = isSheetExpanded;
        this.$onActivityExpand = onActivityExpand;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is ORed into the captured flags before updateChangedFlags; the int argument of
        // invoke does not affect what is passed on.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        VisitNotesDestinationKt.NotesContent(this.$visitId, this.$isEnabled, this.$this_CompletionScreen, this.$visitState, this.$viewModel, this.$userJourneyLogger, this.$isSheetExpanded$delegate, this.$onActivityExpand, composer, $composer);
        return Unit.INSTANCE;
    }
}
