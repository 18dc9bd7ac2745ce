/*
 * Calls MultiVisitMediaPlayer in mode 0 or keyboardBackButton in mode 1. Each constructor fixes
 * its own mode and a different meaning for the two int fields. invoke checks the Integer argument
 * for null once before choosing the branch.
 */
package com.draremex.passsystem.ui.screens.mediaplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.ui.widgets.WidgetsKeyboardKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 recomposes the multi-visit media player; any other mode recomposes the keyboard back button,
 * where {@code index} holds the changed flags and {@code $$changed} the defaults mask.
 */
public final class WidgetContentLambda implements Function2 {
    /**
     * The Modifier constructor sets 1 and the list constructor sets 0; no other value is assigned.
     */
    public final int mode;
    /**
     * Holds an ArrayList in mode 0 and a Modifier in mode 1.
     */
    public final Object payload;
    public final Function0 onAction;
    /**
     * In mode 0 this is a plain argument to MultiVisitMediaPlayer and is never adjusted.
     */
    public final int index;
    public final int $$changed;

    /**
     * Builds the keyboard back button variant; the third argument is stored in index, the fourth
     * in $$changed.
     */
    public WidgetContentLambda(final Modifier modifier, final Function0 action, final int index, final int changed) {
        this.mode = 1;
        this.payload = modifier;
        this.onAction = action;
        this.index = index;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        int mode = this.mode;
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        switch (mode) {
            case 0:
                {
                    // Here $$changed is the changed mask, so a stored 2 reaches updateChangedFlags
                    // as 3.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    MultiVisitScreens.MultiVisitMediaPlayer((ArrayList) payload, index, this.onAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                    Function0 onAction = this.onAction;
                    int defaults = $$changed;
                    // The defaults mask is passed last, exactly as stored.
                    WidgetsKeyboardKt.keyboardBackButton((Modifier) payload, onAction, composer, updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds the media player variant; the index comes before the changed mask, and the action is
     * last.
     */
    public WidgetContentLambda(final ArrayList list, final int index, final int changed, final Function0 action) {
        this.mode = 0;
        this.payload = list;
        this.index = index;
        this.onAction = action;
        this.$$changed = changed;
    }
}
