/*
 * Captures one argument plus a changed-flags base and, when called with a Composer, re-invokes one
 * of five composables with that argument. The argument's real type depends on the selector: a
 * ComposableLambda, a CareWorkerUiModel, a Function0, a TaskDetails or a ReviewDue, so the caller
 * must pair each selector with a matching value or the cast in invoke throws ClassCastException.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.clean.domain.model.enums.ReviewDue;
import com.draremex.passsystem.ui.screens.careworker.CareWorkerUiModel;
import com.draremex.passsystem.ui.screens.careworker.compose.CareworkerDetailsKt;
import com.draremex.passsystem.ui.screens.pin.PinConfirmScreenKt;
import com.draremex.passsystem.ui.screens.task.information.compose.TaskInformationKt;
import documentlistitem.DocumentListItemKt;
import app.information.TaskDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recompose lambda: the selector picks which single-argument composable is re-invoked.
public final class ComponentLambda implements Function2 {
    public final int selector;
    /**
     * Stored as Object so one class can carry any of the five argument types; it is cast only
     * inside the matching case.
     */
    public final Object content;
    /**
     * Changed-flags value captured from the original composition; each case ORs in bit 0 before
     * passing it on.
     */
    public final int changedBase;

    public ComponentLambda(Object content, int changedBase, int selector) {
        this.selector = selector;
        this.content = content;
        this.changedBase = changedBase;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int selector = this.selector;
        Composer composer = (Composer) o;
        int intValue = ((Integer) o1).intValue();
        switch (selector) {
            case 0:
                // OR-ing 1 sets the lowest bit, which Compose uses to force the call; for example
                // a base of 6 becomes 7 before updateChangedFlags normalizes it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

                DialogPreviewKt.DialogPreview((ComposableLambda) this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

                CareworkerDetailsKt.CareworkerDetails((CareWorkerUiModel) this.content, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

                PinConfirmScreenKt.PinConfirmScreen((Function0) this.content, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

                TaskInformationKt.Notes((TaskDetails) this.content, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            // Selector 4 and any value outside 0 to 3 fall through to documentDue.
            default:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);

                DocumentListItemKt.documentDue((ReviewDue) this.content, composer, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
