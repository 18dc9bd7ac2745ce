/*
 * Handles one image attachment. It first notifies an optional callback with the attachment. It
 * then pushes a copy of the task state whose images come from F_2.e0. Last, it sets the preview
 * state to null.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import androidx.compose.runtime.MutableState;

import app.information.ImageAttachment;
import app.information.TaskStateModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RemoveItemAction implements Function0 {
    public final ImageAttachment $it;
    public final Function1 $onRemove;
    public final Function1 $onUpdate;
    public final MutableState $openPreview$delegate;
    public final TaskStateModel.GeneralTaskState $state;

    public RemoveItemAction(Function1 oneArgFunction, ImageAttachment imageAttachment, Function1 oneArgFunction2, TaskStateModel.GeneralTaskState generalTaskState, MutableState mutableState) {
        this.$onRemove = oneArgFunction;
        this.$it = imageAttachment;
        this.$onUpdate = oneArgFunction2;
        this.$state = generalTaskState;
        this.$openPreview$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        Function1 oneArgFunction = this.$onRemove;
        ImageAttachment imageAttachment = this.$it;
        // The first callback may be null and is then skipped; the update and preview steps still
        // run.
        if (oneArgFunction != null) {
            oneArgFunction.invoke(imageAttachment);
        }
        // Only the images argument is supplied, from F_2.e0 over the current images and the
        // attachment. The other arguments are null, and the constant is passed as copy$default's
        // mask.
        this.$onUpdate.invoke(TaskStateModel.GeneralTaskState.copy$default(this.$state, null, kotlin.collections.F_2.e0((Iterable) this.$state.images, imageAttachment), null, null, null, null, null, null, 1048567));
        // The preview state is cleared last, after the new task state has been sent.
        this.$openPreview$delegate.setValue(null);
        return Unit.INSTANCE;
    }
}
