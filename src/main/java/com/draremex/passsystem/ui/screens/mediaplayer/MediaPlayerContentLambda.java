/*
 * Calls MediaPlayerRoot in mode 0 or AddNotes in any other mode, using captured values whose types
 * depend on the mode. invoke casts the Object and Function fields at call time, so a wrong type
 * surfaces only when the lambda runs.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.visit.compose.AddNotesKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 recomposes the media player root; any other mode recomposes the add-notes content.
 */
public final class MediaPlayerContentLambda implements Function2 {

    /**
     * Set by the caller; 0 picks MediaPlayerRoot, and any other value, including negatives, picks
     * AddNotes.
     */
    public final int mode;
    /**
     * Mode 0 stores a MediaPlayerState here and MutableStateFlows in the next two fields; the
     * other mode stores a String and two lambdas.
     */
    public final Object $playerState;
    public final Object $playingFlow;
    public final Object $positionFlow;
    public final Function5 $onAction;
    /**
     * Typed as the base Function because mode 0 needs a Function4 and the other mode a Function1.
     */
    public final Function $onPrevious;
    public final int $$changed;

    /**
     * Only one changed mask is captured, and both branches pass it through updateChangedFlags.
     */
    public MediaPlayerContentLambda(final Object playerState, final Object playingFlow, final Object positionFlow, final Function5 onAction, final Function onPrevious, final int changed, final int mode) {
        this.mode = mode;
        this.$playerState = playerState;
        this.$playingFlow = playingFlow;
        this.$positionFlow = positionFlow;
        this.$onAction = onAction;
        this.$onPrevious = onPrevious;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    // The player state and both flows go first, then the Function5 and the
                    // Function4, then the Composer and the mask.
                    MediaPlayerContentKt.MediaPlayerRoot((MediaPlayerState) $playerState, (MutableStateFlow) $playingFlow, (MutableStateFlow) $positionFlow, $onAction, (Function4) this.$onPrevious, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    // In this mode $onAction must be a ComposableLambda even though the field is
                    // declared as Function5.
                    String text = (String) $playerState;
                    ComposableLambda lambda = (ComposableLambda) $onAction;
                    Function1 onPrevious = (Function1) this.$onPrevious;
                    // AddNotes receives the fields in a different order from their names: text,
                    // the ComposableLambda in $playingFlow, the Function1 in $positionFlow, then
                    // $onAction and $onPrevious.
                    AddNotesKt.AddNotes(text, (ComposableLambda) $playingFlow, (Function1) $positionFlow, lambda, onPrevious,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
