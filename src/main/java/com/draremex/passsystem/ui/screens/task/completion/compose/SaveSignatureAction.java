/*
 * Sets a signature flag to false and hands the captured bitmap to a save callback.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SaveSignatureAction implements Function0 {
    public final Bitmap $bitmap;
    public final MutableState $state;
    public final Function1 $onSave;

    public SaveSignatureAction(Function1 onSave, Bitmap bitmap, MutableState state) {
        this.$state = state;
        this.$onSave = onSave;
        this.$bitmap = bitmap;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.FALSE;
        // The state is set to false before the save callback runs. So the flag is already false if
        // the callback reads it or throws.
        this.$state.setValue(bool);
        this.$onSave.invoke(this.$bitmap);
        return Unit.INSTANCE;
    }
}
