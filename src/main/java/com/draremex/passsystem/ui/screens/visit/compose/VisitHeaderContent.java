/*
 * Replays TimeWarningDialog with two strings, a visibility state, a logger and two callbacks
 * captured at construction, in the Compose recompose-scope shape that takes a Composer and an int.
 */
package com.draremex.passsystem.ui.screens.visit.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.UserJourneyLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VisitHeaderContent implements Function2 {

    public VisitHeaderContent(String title, String subtitle, MutableState show,
            UserJourneyLogger logger, Function0 onConfirm, Function0 onCancel, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.state = show;
        this.logger = logger;
        // onConfirm is kept as onFirst and onCancel as onSecond, and they are passed to
        // TimeWarningDialog in that order.
        this.onFirst = onConfirm;
        this.onSecond = onCancel;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object compose, Object int2) {
        Composer composer = (Composer) compose;
        ((Integer) int2).intValue();
        // Setting the lowest bit turns stored flags of 0 into 1 before updateChangedFlags. The int
        // argument is unboxed only for its type check and otherwise ignored.
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        StartVisitDialogsKtKt.TimeWarningDialog(this.title, this.subtitle,
                this.state, this.logger, this.onFirst, this.onSecond, composer, updated);
        return Unit.INSTANCE;
    }

    public final String title;
    public final String subtitle;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final UserJourneyLogger logger;
    public final MutableState state;
    public final int flags;
}
