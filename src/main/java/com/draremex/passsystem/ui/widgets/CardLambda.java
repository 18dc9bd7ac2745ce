/*
 * Bundles every argument of one ImageDialogKt.ShowImageDialog call and replays them on invoke.
 * These are the modifier, the title, two ComposableLambda slots, the strings $canceledDate,
 * $canceledReason and $nextAction, the $onNext callback and a change mask. The slot lambdas are
 * kept as the same objects, so the replay hands ShowImageDialog exactly the slot instances it
 * first received.
 */
package com.draremex.passsystem.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda that recomposes ShowImageDialog.
public final class CardLambda implements Function2 {
    public final Modifier.Companion $modifier;

    public final String $title;

    public final ComposableLambda $customTitle;

    public final ComposableLambda $customIcon;

    public final String $canceledDate;

    public final String $canceledReason;

    public final String $nextAction;

    public final Function0<Unit> $onNext;

    public final int $$changed;

    public CardLambda(Modifier.Companion modifier, String title, ComposableLambda customTitle, ComposableLambda customIcon, String canceledDate, String canceledReason, String nextAction, Function0<Unit> onNext, int changed) {
        $modifier = modifier;
        $title = title;
        $customTitle = customTitle;
        $customIcon = customIcon;
        $canceledDate = canceledDate;
        $canceledReason = canceledReason;
        $nextAction = nextAction;
        $onNext = onNext;
        $$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The composer argument must be a Composer or the cast throws. $$changed is ORed with 1
        // before updateChangedFlags, so a captured 0 becomes 1.
        ImageDialogKt.ShowImageDialog($modifier, $title, $customTitle, $customIcon, $canceledDate, $canceledReason, $nextAction, $onNext, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
