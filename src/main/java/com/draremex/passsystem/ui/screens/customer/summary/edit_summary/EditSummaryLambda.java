/*
 * Replays one of two composables on recomposition: CustomerSummaryEditKt.LegacyEditTextField or
 * TaskCompletionWidgetsKt.EditableSignatureBox. Each constructor fixes variant itself and fills
 * the shared value and extra fields with the types that the matching branch later casts back. Both
 * branches pass the stored callback, modifier and changed bits, with the lowest bit forced.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary;

import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget;
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskCompletionWidgetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* Restart lambda; variant 0 recomposes a text field, any other variant a signature box. */
public final class EditSummaryLambda implements Function2 {
    /**
     * Set to 0 by the text-field constructor and to 1 by the signature constructor; no other value
     * is ever set, so the default branch serves variant 1.
     */
    public final int variant;
    public final Object value;
    public final int changed;
    /**
     * Holds the Integer for variant 0 and the SignatureWidget.WidgetController for variant 1.
     */
    public final Object extra;
    public final Function1 callback;
    public final Modifier modifier;

    public EditSummaryLambda(String text, Integer number, Function1 callback, Modifier modifier, int changed) {
        this.variant = 0;
        this.value = text;
        this.extra = number;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
    }

    public EditSummaryLambda(Bitmap bitmap, Function1 callback, SignatureWidget.WidgetController widgetController, Modifier modifier, int changed) {
        this.variant = 1;
        this.value = bitmap;
        this.callback = callback;
        this.extra = widgetController;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // These casts hold because only the first constructor sets variant 0, and it
                // stores a String in value and an Integer in extra.
                CustomerSummaryEditKt.LegacyEditTextField((String) this.value, (Integer) this.extra, this.callback, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The default branch relies on the second constructor having put a Bitmap in value
                // and a widget controller in extra.
                TaskCompletionWidgetsKt.EditableSignatureBox((Bitmap) this.value, this.callback, (SignatureWidget.WidgetController) this.extra, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
