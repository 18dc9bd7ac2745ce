/*
 * Calls MediaPlayerWrapper again with seven captured arguments and two changed masks. invoke
 * supplies the Composer; only the first mask is adjusted, and the second is forwarded as stored.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class PlayerControlsContentLambda implements Function2 {

    /**
     * The two flows, the Function5, the Function4, the visibility flag, the Function1 and the
     * ComposableLambda are passed through in declaration order.
     */
    public final MutableStateFlow $playingFlow;
    public final MutableStateFlow $positionFlow;
    public final Function5 $onAction;
    public final Function4 $onSeek;
    public final boolean $isVisible;
    public final Function1 $onClose;
    public final ComposableLambda $modifier;
    public final int $$changed;
    /**
     * This second mask never goes through updateChangedFlags.
     */
    public final int $$changed1;

    public PlayerControlsContentLambda(final MutableStateFlow playingFlow, final MutableStateFlow positionFlow, final Function5 onAction, final Function4 onSeek, final boolean isVisible, final Function1 onClose, final ComposableLambda modifier, final int changed, final int changed1) {
        this.$playingFlow = playingFlow;
        this.$positionFlow = positionFlow;
        this.$onAction = onAction;
        this.$onSeek = onSeek;
        this.$isVisible = isVisible;
        this.$onClose = onClose;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The lowest bit is set on the first mask only; a stored 8 becomes 9.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        ComposableLambda modifier = this.$modifier;
        int changed1 = this.$$changed1;
        // The Composer and both masks follow the seven captured values, with the adjusted mask
        // before the unchanged one.
        MediaPlayerContentKt.MediaPlayerWrapper($playingFlow, $positionFlow, $onAction, $onSeek, $isVisible, $onClose, modifier, composer, updateChangedFlags, changed1);
        return Unit.INSTANCE;
    }
}
