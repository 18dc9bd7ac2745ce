/*
 * Re-invokes one of three composables when Compose recomposes its scope. Kind 0 draws
 * BottomSheetKt.ModalBottomSheet, kind 1 the customer image dialog, and any other kind
 * PinEnterScreenUI. The four slots first to fourth hold that target's arguments. changed holds the
 * caller's change flags, which are passed on with bit 0 set through updateChangedFlags.
 */
package com.draremex.passsystem.ui.screens;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.draremex.passsystem.ui.screens.customer.compose.CustomerComposables;
import com.draremex.passsystem.ui.screens.pin.PinEnterScreenKt;
import com.draremex.passsystem.ui.screens.pin.PinEnterViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose lambda that calls one of several composables again, chosen by {@link #kind}. */
public final class SectionContentLambda implements Function2 {
    public final Object first;
    public final Object second;
    /**
     * Declared as Object so it can hold either a PaddingValues or a Function0, depending on the
     * constructor used.
     */
    public final Object fourth;
    public final int changed;
    public final int kind;
    public final Function third;

    /**
     * Fixes kind to 0 and is the constructor that puts a PaddingValues into fourth, which case 0
     * reads back; the content lambda goes into third.
     */
    public SectionContentLambda(ModalBottomSheetState sheetState, ComposableLambda sheetContent, PaddingValues paddingValues, ComposableLambda content, int changed) {
        this.kind = 0;
        this.first = sheetState;
        this.second = sheetContent;
        this.fourth = paddingValues;
        this.third = content;
        this.changed = changed;
    }

    /**
     * fourth is typed Function0 here, matching kinds 1 and 2, which cast it to Function0; third is
     * later cast to Function2 for kind 1 and to Function0 otherwise.
     */
    public SectionContentLambda(Object first, Object second, Function third, Function0 fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedFlags).intValue();
                ModalBottomSheetState modalBottomSheetState = (ModalBottomSheetState) this.first;
                ComposableLambda sheetContent = (ComposableLambda) this.second;
                PaddingValues paddingValues = (PaddingValues) this.fourth;
                ComposableLambda content = (ComposableLambda) this.third;
                int i = this.changed;
                BottomSheetKt.ModalBottomSheet(modalBottomSheetState, sheetContent, paddingValues, content, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedFlags).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // second is passed without a cast, so the dialog receives whatever object was
                // stored.
                CustomerComposables.customerImageDialog((String) this.first, this.second, (Function2) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedFlags).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // first must be a PinEnterViewModel.State2 and second a one-argument function,
                // otherwise the casts throw.
                PinEnterScreenKt.PinEnterScreenUI((PinEnterViewModel.State2) this.first, (Function1) this.second, (Function0) this.third, (Function0) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
