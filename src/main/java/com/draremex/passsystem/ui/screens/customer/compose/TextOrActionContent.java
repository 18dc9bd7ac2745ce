/*
 * Runs either InfoHeaderKt.DateOfBirthText or TaskCompletionWidgets.BodymapButton again, and the
 * constructor fixes which one. The int, String, boolean form sets kind 0, and the boolean,
 * Function0, int form sets kind 1. The action slot holds the date string or the callback, and flag
 * holds the error flag or the enabled flag, so invoke casts action back to whichever type that
 * constructor stored.
 */
package com.draremex.passsystem.ui.screens.customer.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionWidgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes either the date of birth text or the body map button, depending on {@code kind}.
 */
public final class TextOrActionContent implements Function2 {

    public final int kind;

    public final int changedFlags;

    /**
     * Holds a String for kind 0 and a Function0 for kind 1.
     */
    public final Object action;

    public final boolean flag;

    /**
     * changedFlags comes first here but last in the other constructor, which keeps the two
     * overloads apart.
     */
    public TextOrActionContent(int changedFlags, String dob, boolean dobError) {
        this.kind = 0;
        this.changedFlags = changedFlags;
        this.action = dob;
        this.flag = dobError;
    }

    public TextOrActionContent(boolean enabled, Function0 action, int changedFlags) {
        this.kind = 1;
        this.changedFlags = changedFlags;
        this.flag = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // Cast once before the switch because both branches need the Composer.
        Composer composer = (Composer) composerObject;
        switch (this.kind) {
            case 0:{
                InfoHeaderKt.DateOfBirthText((String)this.action, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default:{
                // Any kind but 0 lands here; only the second constructor sets another kind, so
                // action is then a Function0.
                TaskCompletionWidgets.BodymapButton(this.flag, (Function0)this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
