/*
 * Replays one of four composables with three captured arguments and a Composer. The three Object
 * or Function fields are reused with a different type per selector, so the selector passed to the
 * constructor must agree with what was stored or a cast fails at invoke time.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerKt;
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;
import com.draremex.passsystem.ui.screens.task.compose.OnPressBehaviour;
import com.draremex.passsystem.ui.screens.task.compose.TaskToolbar;
import com.draremex.passsystem.ui.screens.visit.compose.VisitNotesKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

// Recompose lambda: the selector picks which composable is re-invoked with the captured arguments.
public final class ScreenActionLambda implements Function2 {
    public final int selector;
    /**
     * MutableState for selectors 0 and 3, MediaPlayerState.Visit for 1 and String for 2.
     */
    public final Object target;
    /**
     * OnPressBehaviour for 0, MutableStateFlow for 1, BoxScopeInstance for 2 and String for 3.
     */
    public final Object behaviour;
    /**
     * Function0 for 0 and 2, Function3 for 1 and ComposableLambda for the default case.
     */
    public final Function action;
    /**
     * Changed flags captured from the original call, reused on every replay.
     */
    public final int changedBase;

    public ScreenActionLambda(Object target, Object behaviour, Function action, int changedBase, int selector) {
        this.selector = selector;
        this.target = target;
        this.behaviour = behaviour;
        this.action = action;
        this.changedBase = changedBase;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int selector = this.selector;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        switch (selector) {
            case 0:
                // Each case ORs bit 0 into the captured base to force the call; a base of 0 is
                // passed as updateChangedFlags(1).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                OnPressBehaviour behaviour = (OnPressBehaviour) this.behaviour;
                Function0 action = (Function0) this.action;

                TagInAndStartVisitButtonKt.saveAndContinueButton((MutableState) this.target, (OnPressBehaviour) this.behaviour, (Function0) this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                MutableStateFlow flow = (MutableStateFlow) this.behaviour;
                kotlin.jvm.functions.Function3 action2 = (kotlin.jvm.functions.Function3) this.action;

                MediaPlayerKt.SingleVisitMediaPlayer((MediaPlayerState.Visit) this.target, (MutableStateFlow) this.behaviour, (kotlin.jvm.functions.Function3) this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                BoxScopeInstance instance = (BoxScopeInstance) this.behaviour;
                Function0 action3 = (Function0) this.action;

                // buildBackButton takes the flags first and the String target last, unlike the
                // other cases, so the argument order here must follow its signature.
                TaskToolbar.buildBackButton(updateChangedFlags3, (Function0) this.action, (BoxScopeInstance) this.behaviour, composer, (String) this.target);
                return Unit.INSTANCE;
            // Selector 3 and any value outside 0 to 2 land here.
            default:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                String text = (String) this.behaviour;
                ComposableLambda lambda = (ComposableLambda) this.action;

                VisitNotesKt.HandleNotesOnResume((MutableState) this.target, (String) this.behaviour, (ComposableLambda) this.action, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
